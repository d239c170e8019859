package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ImageViewerViewModel;

import java.util.List;

/**
 * Coroutine body that pushes each emitted image list into the view model's image store.
 */
public final class ImageViewerContinuation extends tj.i_2 implements ak.e_2 {
    public Object images;
    public final ImageViewerViewModel viewModel;

    public ImageViewerContinuation(ImageViewerViewModel imageViewerViewModel, rj.f_2 continuation) {
        super(2, continuation);
        viewModel = imageViewerViewModel;
    }

    @Override
    public final rj.f_2 create(Object obj, rj.f_2 continuation) {
        ImageViewerContinuation imageViewerContinuation = new ImageViewerContinuation(viewModel, continuation);
        // The emitted value is kept here because invokeSuspend only receives nj.q_2.a, not the
        // list. It must be a List, or the cast in invokeSuspend throws.
        imageViewerContinuation.images = obj;
        return imageViewerContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ImageViewerContinuation lambda = (ImageViewerContinuation) create(obj, (rj.f_2) continuation);
        nj.q_2 unit = nj.q_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.images;
        viewModel.imageStore.setImages(list);
        return nj.q_2.a;
    }
}
