package com.main.world.legend.data;

/**
 * The legend home's data, read through its data source.
 */
public class LegendRepository {

    private final LegendDataSource dataSource;

    public LegendRepository(LegendDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
