/*
 * Builds and shows the dialog that lists the request log entries for a chat fragment, with
 * DialogShowListener holding the dialog's list state and views. The same ChatDialogClickListener2
 * instance answers both buttons, the title is set in bold, and a RecyclerView inside a
 * RelativeLayout renders the entries through TextListAdapter. The body never suspends. Because it
 * creates views and shows a dialog, it belongs on the main thread. The fragment must also be
 * attached, because its activity is the context used throughout.
 */
package app.chat2;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.widgets.DialogShowListener;
import app.chat.widgets.TextListAdapter;
import app.context.AppContextProvider;
import app.dialog.AlertDialogHelper;
import app.resources.StringRes;
import androidx.appcompat.app.AlertDialog;
import app.util.ViewUtils;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.CustomTypefaceSpan;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class ShowRequestLogDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatFragment fragment;

    public final ArrayList entries;

    public ShowRequestLogDialogCoroutine(ChatFragment chatFragment, ArrayList entries, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
        this.entries = entries;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowRequestLogDialogCoroutine(this.fragment, this.entries, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowRequestLogDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ChatFragment chatFragment = this.fragment;
        // getActivity returns null for a detached fragment, and that null would reach the builder
        // and the view constructors below.
        Context context = chatFragment.getActivity();
        ArrayList entries = this.entries;
        // One listener instance is given to both buttons, and it learns which button was pressed
        // through onClick's which argument.
        ChatDialogClickListener2 clickListener = new ChatDialogClickListener2(chatFragment, entries, 2);
        DialogShowListener dialogShowListener = new DialogShowListener();
        // items starts as an empty list and is replaced with the entries only after the dialog is
        // created, but before it is shown.
        dialogShowListener.items = new ArrayList<>();
        dialogShowListener.context = context;
        AlertDialog.Builder builder = AlertDialogHelper.createThemedBuilder(context);
        Application application = MobilistenInitProvider.application;
        builder.setPositiveButton(AppContextProvider.getContext().getString(StringRes.livechat_requestlog_positive_button), clickListener);
        String negativeText = AppContextProvider.getContext().getString(StringRes.livechat_requestlog_negative_button);
        builder.setNegativeButton(negativeText, clickListener);
        AlertDialog dialog = builder.create();
        // The listener keeps a reference to the dialog and is registered as its show listener, so
        // its onShow runs once dialog.show() is called below.
        dialogShowListener.dialogWrapper = dialog;
        dialog.setOnShowListener(dialogShowListener);
        dialogShowListener.items = entries;
        Typeface typefaceBold = ViewUtils.boldTypeface;
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(typefaceBold);
        String titleText = context.getString(StringRes.livechat_requestlog_title);
        SpannableString spannableString = new SpannableString(titleText);
        // The bold span covers the whole title, from index 0 to its length.
        spannableString.setSpan(customTypefaceSpan, 0, spannableString.length(), 33);
        dialog.setTitle(spannableString);
        dialogShowListener.container = new RelativeLayout(context);
        dialogShowListener.list = new RecyclerView(context);
        dialogShowListener.list.setHasFixedSize(true);
        dialogShowListener.list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over the listener object that holds the items.
        dialogShowListener.list.setAdapter(new TextListAdapter(dialogShowListener));
        dialogShowListener.container.addView(dialogShowListener.list);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -1);
        dialogShowListener.list.setLayoutParams(relativeParams);
        // Padding is 24 dp on the sides and bottom and 16 dp on top, each converted to pixels with
        // dpToPx.
        dialogShowListener.list.setPadding(ViewUtils.dpToPx(24.0F), ViewUtils.dpToPx(16.0F), ViewUtils.dpToPx(24.0F), ViewUtils.dpToPx(24.0F));
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
        dialogShowListener.container.setLayoutParams(frameParams);
        RelativeLayout relativeLayout = dialogShowListener.container;
        // The custom view goes onto the dialog after create() and before show().
        dialog.setView(relativeLayout);
        dialog.show();
        // The window is sized after show(). Width is the screen width minus 60 dp, and height is
        // two thirds of the screen height. For a 1080 by 2400 px screen where 60 dp is 165 px,
        // that gives 915 by 1600 px.
        dialog.getWindow().setLayout(ViewUtils.getScreenWidth() - ViewUtils.dpToPx(60.0F), (int) (ViewUtils.getScreenHeight() / 1.5));
        return Unit.INSTANCE;
    }
}
