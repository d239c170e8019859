/*
 * Enum with a single constant, ViewsCount, so it can only ever hold that value.
 */
package app.chat.ui;

public enum ViewCountType {
  ViewsCount;
}
