package app.visitor;

/**
 * Told on the main thread when FormConfigFetcher has read the visitor's form configuration; the
 * form itself is then in k0_2.m (or, for conversation forms, its last message in k0_2.n), and
 * k0_2.o says whether the form was empty.
 */
public interface FormListener {
    void onFormLoaded();
}
