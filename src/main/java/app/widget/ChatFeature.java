/*
 * Names the chat features, such as rating, file sharing and media capture.
 */
package app.widget;

public enum ChatFeature {
  operatorImage,
  rating,
  feedback,
  screenshot,
  prechatForm,
  visitorName,
  emailTranscript,
  fileShare,
  mediaCapture
}
