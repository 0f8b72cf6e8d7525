package com.main.world.job.adapter;

// EmptyViewHolder is declared as a nested class of CompanyBlackListAdapter.
