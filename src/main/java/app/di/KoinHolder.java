/*
 * Lets implementers expose their Koin container through one accessor.
 */
package app.di;

import org.koin.core.Koin;

public interface KoinHolder {
    Koin getKoin();
}
