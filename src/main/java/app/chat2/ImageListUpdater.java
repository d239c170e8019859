/*
 * Coroutine body that takes a list of FileInfo entries and installs it as the messages of the
 * viewer's ImageAdapter. It then refreshes the pager and moves the ViewPager to the first entry
 * whose name equals viewer.mimeType, storing that entry's file in viewer.imageFile. create puts
 * the list into data on a new instance, and invoke runs it at once. dataSource and imagePager must
 * already be set, or the body throws.
 */
package app.chat2;


import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.chat.FileInfo;
import app.chat.ui.ImageAdapter;
import androidx.viewpager.widget.PagerAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.zoho.livechat.android.utils.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImageListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create; invokeSuspend casts it to List.
     */
    public Object data;
    public final ImageViewerFragment viewer;

    public ImageListUpdater(ImageViewerFragment imageViewerFragment, Continuation completion) {
        super(2, completion);
        this.viewer = imageViewerFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ImageListUpdater imageListUpdater = new ImageListUpdater(this.viewer, completion);
        imageListUpdater.data = value;
        return imageListUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImageListUpdater imageListUpdater = (ImageListUpdater) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imageListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        List list = (List) this.data;
        ImageAdapter imageAdapter = this.viewer.dataSource;
        if (imageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(list, "messagesList");
        // The adapter is given the list reference itself, so later changes to that list show up in
        // the adapter.
        imageAdapter.messages = list;
        PagerAdapter dataSetObservable = this.viewer.dataSource;
        if (dataSetObservable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The adapter is notified before setCurrentItem, so the pager knows the new page count
        // when it is asked to jump.
        dataSetObservable.notifyDataSetChanged();
        // Move the pager to the image that was opened
        int size = list.size();
        int i = 0;
        while (i < size) {
            // For names a, b and c with mimeType b, the loop skips index 0 and stops at index 1.
            if (!Intrinsics.areEqual(((FileInfo) list.get(i)).name, this.viewer.mimeType)) {
                i++;
                continue;
            }
            this.viewer.imageFile = ((FileInfo) list.get(i)).file;
            ViewPager viewPager = this.viewer.imagePager;
            if (viewPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imagePager");
                throw null;
            }
            // Passing false makes the pager jump without a scroll animation.
            viewPager.setCurrentItem(i, false);
            // Only the first match counts; with no match the pager keeps its page and imageFile
            // keeps its previous value.
            break;
        }
        return Unit.INSTANCE;
    }
}
