package com.main.world.job.adapter;

// ViewHolder is declared as a nested class of CompanyAdapter.
