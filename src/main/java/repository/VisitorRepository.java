package repository;

import datasource.VisitorLocalDataSource;

/** The visitor's details; one instance for the process (i0_2.c). */
public final class VisitorRepository {
    public final VisitorLocalDataSource localDataSource;

    public VisitorRepository(VisitorLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }
}
