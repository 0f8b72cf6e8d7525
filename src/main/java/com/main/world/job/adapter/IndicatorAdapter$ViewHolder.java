package com.main.world.job.adapter;
