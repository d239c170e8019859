/*
 * Suspends while collecting the controller's flow into a ChatController built from the source and
 * 0.
 */
package app.ui.compose2

suspend fun FlowCollectionCoroutine(
    controller: FlowState,
    source: FlowSource,
): Unit = controller.flow().collect(ChatController(source, 0))
