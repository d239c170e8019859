/*
 * Routes a tap to one of three behaviours chosen by kind, and the three Object slots change
 * meaning with it. For kind 0 the slots are the owning TimeslotCountryAdapter, the chip text and
 * its LinearViewHolder; the tap flips one selection string stored in the card adapter's source
 * field and repaints the chip. For kind 1 they are the media holder, the Message and, for video, a
 * File; the tap goes to the holder's listener, which is cast to ChatFragment. For any other kind
 * they are the pre-chat form, its department list and a holder, and the tap opens a department
 * sheet.
 */
package app.chat.ui;

import app.article.PreChatFormFragment;

import app.chat.cards.ImageMessageHolder;
import app.chat.widgets.ChatHeaderViews;
import app.chat2.ImageViewerFragment;
import app.util.ViewUtils;
import app.format.MessageFormatter;
import app.model.MessageType;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;


import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

/*
 * Click listener shared by timeslot chips (kind 0), chat media thumbnails (kind 1)
 * and the department picker (any other kind).
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 are matched exactly, and every other value takes
     * the department-sheet path.
     */
    public final int kind;
    public final Object t;
    public final Object contactId;
    public final Object firstName;

    /**
     * Casts the slots according to kind, so a handler built with mismatched arguments fails with
     * ClassCastException on the first tap rather than at construction.
     */
    @Override
    public final void onClick(View v) {
        String p, q, r;
        androidx.fragment.app.FragmentTransaction transaction = null;

        switch (kind) {
            case 0: {
                TimeslotCountryAdapter timeslotCountryAdapter;
                ChatCardAdapter chatCardAdapter;
                timeslotCountryAdapter = (TimeslotCountryAdapter)t;
                chatCardAdapter = (ChatCardAdapter) timeslotCountryAdapter.t;
                p = (String) chatCardAdapter.source;
                q = (String) timeslotCountryAdapter.contactId;
                r = (String) contactId;
                // The selection key is the timeslot adapter's name, a space, then the chip text,
                // e.g. name "Mon" and chip "10:00" give "Mon 10:00"; source must be a non-null
                // String or this call throws.
                if(p.equals(q + " " + r)){
                    // Tapping the chip that is already selected clears the selection, so a second
                    // tap on "Mon 10:00" leaves source empty and the chip gets the grey outline.
                    chatCardAdapter.source = "";
                    LinearViewHolder h = (LinearViewHolder)firstName;
                    View view = h.parent;
                    Context context = view.getContext();
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ViewUtils.dpToPx(4));
                    gradientDrawable.setStroke(1, Color.parseColor("#545454"));
                    WeakHashMap weakHashMap = null;
                    androidx.core.view.ViewCompat.setBackground(view, gradientDrawable);
                } else {
                    // Any other tap replaces the whole key, so selecting a chip deselects
                    // whichever chip was chosen before, even in another row that shares this card
                    // adapter.
                    chatCardAdapter.source = (String) timeslotCountryAdapter.contactId + " " + r;
                    LinearViewHolder h = (LinearViewHolder)firstName;
                    LinearLayout linearLayout = h.parent;
                    Context context = h.itemView.getContext();
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ViewUtils.dpToPx(4));
                    gradientDrawable.setColor(ColorUtils.getColor(context, ColorRes.colorAccent));
                    WeakHashMap weakHashMap = null;
                    androidx.core.view.ViewCompat.setBackground(linearLayout, gradientDrawable);
                    h.nameView.setTextColor(Color.WHITE);
                }

                // Only the tapped chip is repainted directly; any other chip whose look depends on
                // source changes only when it is bound again, which this notification requests
                // from the card adapter.
                chatCardAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                ImageMessageHolder imageMessageHolder = (ImageMessageHolder) t;
                // Taps are ignored when the holder has no listener; when there is one, it is cast
                // to ChatFragment without a check.
                if (imageMessageHolder.listener != null) {
                    Rect rect = new Rect();
                    imageMessageHolder.imageParent.getGlobalVisibleRect(rect);
                    Message message = (Message) contactId;
                    // Videos skip the viewer and hand the File in firstName to the fragment; this
                    // path runs outside the try below, so its exceptions propagate to the caller
                    // instead of being logged.
                    if (message.getMessageType() == MessageType.Video) {
                        File file = (File) firstName;
                        ((ChatFragment) imageMessageHolder.listener).openFile(file);
                    } else {
                        ChatFragment chatFragment = (ChatFragment)imageMessageHolder.listener;

                        try {
                            // q stays null and serves both as the chat id when the fragment has no
                            // chat object and as the second argument to the formatter.
                            q = null;
                            ChatHeaderViews chatHeaderViews = chatFragment.chatViewHolder;

                            // The keyboard is hidden before the viewer is pushed; chatViewHolder
                            // must be set, or the resulting exception is caught and logged below.
                            LiveChatUtil.hideKeyboard(chatHeaderViews.inputField);
                            Fragment fragment = new ImageViewerFragment();
                            Bundle bundle = new Bundle();

                            SalesIQChat salesIQChat = chatFragment.salesIQChat;
                            bundle.putString("chat_id", salesIQChat != null ? salesIQChat.getChid() : q);
                            bundle.putString("message_id", message.getId());
                            bundle.putLong("time", message.getServerTime());
                            String sender = message.getSender();

                            // Senders beginning with "$" get the livechat_messages_you string
                            // resource as display name; if the fragment has no context, even such
                            // a sender falls through to the unescaped, formatted display name.
                            if (sender != null && kotlin.text.StringsKt.startsWith(sender, "$", false) && chatFragment.getContext() != null) {
                                Context context = chatFragment.getContext();
                                if (context != null) {
                                    Resources resources = context.getResources();
                                    if (resources != null) {
                                        String name = resources.getString(StringRes.livechat_messages_you);

                                        if (name != null) {
                                            bundle.putString("display_name", name);
                                        }
                                    }
                                }
                            } else {
                                r = MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(message.getDisplayName()), q).toString();
                                bundle.putString("display_name", r);
                            }
                            // file_name is added only when the message has an attachment with a
                            // non-null name, so the key may be missing from the arguments.
                            Message.Attachment attachment = message.getAttachment();
                            if (attachment != null) {
                                p = attachment.getFileName();
                                if (p != null) {
                                    bundle.putString("file_name", p);
                                }
                            }

                            fragment.setArguments(bundle);
                            // A transaction exists only when the fragment is attached to an
                            // activity; when detached, the bundle is built but nothing is shown.
                            if (chatFragment.getActivity() != null) {
                                FragmentActivity activity = chatFragment.getActivity();
                                if (activity != null) {
                                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                    if (supportFragmentManager != null) {
                                        transaction = supportFragmentManager.beginTransaction();
                                    }
                                }
                            }

                            if (transaction != null) {
                                // The viewer is added on top of the siq_articles_framelayout
                                // container rather than replacing it, and the back-stack entry
                                // under the class name lets Back remove it again.
                                transaction.setReorderingAllowed(true);
                                transaction.add(ViewIds.siq_articles_framelayout, fragment, ImageViewerFragment.class.getName());
                                transaction.addToBackStack(ImageViewerFragment.class.getName());
                                transaction.commit();
                            }
                        } catch (Exception e) {
                            // Any exception while building or committing the viewer is logged, and
                            // the tap otherwise has no effect.
                            LiveChatUtil.log(e);
                        }
                    }
                }
                break;
            }
            // Builds a new bottom sheet on every tap; the fragment must be attached, because its
            // activity is dereferenced to create the dialog and inflate the layout.
            default: {
                PreChatFormFragment preChatFormFragment;
                com.google.android.material.bottomsheet.BottomSheetDialog chatPopupHolder;
                ArrayList departments;
                ChatCardAdapter chatCardAdapter;

                preChatFormFragment = (PreChatFormFragment)t;

                FragmentActivity activity = preChatFormFragment.getActivity();
                chatPopupHolder =  new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
                View view = preChatFormFragment.getActivity().getLayoutInflater().inflate(LayoutIds.siq_bottomsheet_dialog_dept, null);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.siq_dept_bottomsheet);
                departments = (ArrayList)contactId;
                // The department list from contactId is shown through a new ChatCardAdapter.
                chatCardAdapter = new ChatCardAdapter(departments, 3);
                // Here source holds a pick callback rather than a selection String, so the type of
                // source depends on how the adapter was built. On a pick, the department is stored
                // on the form, its name is displayed and the sheet closes; Unit.INSTANCE satisfies
                // the Function1 return type.
                chatCardAdapter.source = (kotlin.jvm.functions.Function1<Object, kotlin.Unit>) picked -> {
                    android.support.v4.media.m_2 deptHolder = (android.support.v4.media.m_2) firstName;
                    preChatFormFragment.department = (Department) picked;
                    ((TextView) deptHolder.e).setText(((Department) picked).getName());
                    chatPopupHolder.dismiss();
                    return kotlin.Unit.INSTANCE;
                };
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(preChatFormFragment.getContext());
                preChatFormFragment.getContext();
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(chatCardAdapter);
                recyclerView.setHasFixedSize(true);
                chatPopupHolder.setContentView(view);
                chatPopupHolder.show();

                break;
            }
        }
    }

    public ClickHandler(int kind, Object t, Object contactId, Object firstName) {
        this.kind = kind;
        this.t          = t;
        this.contactId  = contactId;
        this.firstName  = firstName;
    }
}
