/*
 * Suspend lambda that passes an emitted list of images to the ImageViewerViewModel's image store.
 * create keeps the value it receives in images, and invoke runs the new instance at once, so each
 * emission gets its own instance.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ImageViewerViewModel;

import java.util.List;

public final class ImageViewerContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object images;
    public final ImageViewerViewModel viewModel;

    public ImageViewerContinuation(ImageViewerViewModel imageViewerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        viewModel = imageViewerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ImageViewerContinuation imageViewerContinuation = new ImageViewerContinuation(viewModel, continuation);
        // The emitted value is kept here because invokeSuspend only receives kotlin.Unit.INSTANCE, not the
        // list. It must be a List, or the cast in invokeSuspend throws.
        imageViewerContinuation.images = obj;
        return imageViewerContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ImageViewerContinuation lambda = (ImageViewerContinuation) create(obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        // invoke always returns Unit, whatever the body does.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.images;
        // The list is handed to setImages unchanged, empty lists included.
        viewModel.imageStore.setImages(list);
        return kotlin.Unit.INSTANCE;
    }
}
