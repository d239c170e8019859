package errors;

/** How bad a reported error is. */
public enum ErrorLevel {
    ERROR
}
