/*
 * Records whether rating, feedback or both have been completed.
 */
package app.widget;

public enum RatingStatus {
  RATING_COMPLETED,
  FEEDBACK_COMPLETED,
  RATING_AND_FEEDBACK_COMPLETED;
}
