package app.di;

import injection.Koin;

/**
 * Gives implementers access to a Koin instance.
 */
public interface KoinHolder {
    Koin getKoin();
}
