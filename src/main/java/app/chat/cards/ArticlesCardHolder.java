/*
 * Binds a chat message whose meta carries a display card into an articles card: a title from the
 * message text, an optional description, an optional image, a list of articles, a list of action
 * links, and the client timestamp. The constructor looks up and styles every view once and fixes
 * the card width. bind runs on each reuse and sets the visibility of each part from the display
 * card. Article rows go to a new ChatCardAdapter, and actions go to a new ChatActionsAdapter,
 * which is kept in actionsAdapter.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatCardAdapter;
import chat.callbacks.CardActionListener;
import app.util.ViewUtils;
import app.imageloader.ImageLoader;
import app.chatui2.DispatchingClickListener;
import app.message.MessageUtils;
import app.resources.ChatRegistry;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.dispatch.TextViewUtils;
import app.view.ColorUtils;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;

public final class ArticlesCardHolder extends BaseChatViewHolder {
    public final ImageView cardImage;
    public final TextView cardTitle, cardDescription, articlesTitle, timeText;
    /**
     * Set to a fresh adapter each time bind shows links; it keeps the previous one when links are
     * hidden.
     */
    public ChatActionsAdapter actionsAdapter;
    public final RecyclerView articlesList, linksList;
    public final LinearLayout articlesParent, linksParent;
    public final CardActionListener cardActionListener;
    /**
     * Created once in the constructor and reattached on every bind that shows the matching list.
     */
    public final LinearLayoutManager articlesLayoutManager, linksLayoutManager;

    public ArticlesCardHolder(ConstraintLayout itemView, boolean isOperatorMessage, CardActionListener cardActionListener) {
        super(itemView, isOperatorMessage);
        this.cardActionListener = cardActionListener;

        ConstraintLayout cardLayout = itemView.findViewById(ViewIds.siq_chat_card_type_articles);
        // Width is forced to the shared maximum card width while height wraps content, so every
        // articles card has the same width whatever it contains.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        layoutParams.width = BaseChatViewHolder.getMaxCardWidth();
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        cardLayout.setLayoutParams(layoutParams);


        cardImage = itemView.findViewById(ViewIds.siq_chat_card_image);
        cardTitle = itemView.findViewById(ViewIds.siq_chat_card_text);
        cardTitle.setTypeface(ViewUtils.boldTypeface);
        BaseChatViewHolder.applyTextStyle(cardTitle);
        cardDescription = itemView.findViewById(ViewIds.siq_chat_card_description);
        cardDescription.setTypeface(ViewUtils.regularTypeface);
        articlesParent = itemView.findViewById(ViewIds.siq_chat_card_articles_list_parent);
        articlesTitle = itemView.findViewById(ViewIds.siq_chat_card_articles_title);
        articlesTitle.setTypeface(ViewUtils.boldTypeface);
        articlesList = itemView.findViewById(ViewIds.siq_chat_card_articles_list);
        articlesLayoutManager = new LinearLayoutManager(articlesList.getContext());
        linksParent = itemView.findViewById(ViewIds.siq_chat_card_links_actionlist_parent);
        // SRC_ATOP tints the existing background drawable with the button colour and keeps its
        // shape; the links list below gets the same tint.
        linksParent.getBackground().setColorFilter(ColorUtils.getColor(linksParent.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        linksList = itemView.findViewById(ViewIds.siq_chat_card_links_actionlist);
        linksList.getBackground().setColorFilter(ColorUtils.getColor(linksList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        linksLayoutManager = new LinearLayoutManager(linksList.getContext());
        BaseChatViewHolder.applyTextStyle(cardDescription);
        timeText = itemView.findViewById(ViewIds.siq_article_widget_timetextview);

        // Replaces the bold typeface set earlier, so the articles label ends up regular.
        articlesTitle.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        TextViewUtils.setFormattedText(cardTitle, message.getMessage(), isOperatorMessage);
        // Everything below runs only when meta and its display card exist; otherwise these views,
        // the time text and the image click listener keep what an earlier bind left on them.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            String cardDescriptionText = message.getMeta().getDisplayCard().getDescription();
            if (cardDescriptionText != null) {
                cardDescription.setVisibility(View.VISIBLE);
                // The description is HTML-unescaped before formatting, and it always passes true
                // for the flag that the title takes from isOperatorMessage.
                TextViewUtils.setFormattedText(cardDescription, LiveChatUtil.unescapeHtml(cardDescriptionText), true);
            } else {
                cardDescription.setVisibility(View.GONE);
            }

            List<Object> articlesList = message.getMeta().getDisplayCard().getArticles();
            // A null or empty articles list hides the whole articles section, label included.
            if (articlesList != null && articlesList.size() > 0) {
                articlesParent.setVisibility(View.VISIBLE);
                // Boolean.TRUE.equals treats a null hide-label value as false, so the label shows
                // unless the flag is explicitly true.
                if (Boolean.TRUE.equals(message.getMeta().getDisplayCard().isHideLabel())) {
                    articlesTitle.setVisibility(View.GONE);
                } else {
                    articlesTitle.setVisibility(View.VISIBLE);
                }
                this.articlesList.setLayoutManager(articlesLayoutManager);
                // A new adapter is built on every bind; the local articlesList shadows the
                // RecyclerView field, hence this.articlesList here.
                this.articlesList.setAdapter(new ChatCardAdapter(this, articlesList, 6));
            } else {
                articlesParent.setVisibility(View.GONE);
            }

            String imageUrl = MessageUtils.getCardImage(message);
            // Visibility follows MessageUtils.getCardImage, while the image loaded is the display
            // card's own image field.
            if (imageUrl != null) {
                cardImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12.0F);
            } else {
                cardImage.setVisibility(View.GONE);
            }

            List<Message.Meta.DisplayCard.Action> actionList = message.getMeta().getDisplayCard().getActions();
            if (actionList != null) {
                actionList = message.getMeta().getDisplayCard().getActions();
                // Drop client actions that are not supported
                for (int i = actionList.size() - 1; i >= 0; i--) {
                    Message.Meta.DisplayCard.Action action = actionList.get(i);
                    if (action != null && "client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType()))) {
                        String clientActionName = LiveChatUtil.getString(action.getClientActionName());
                        if (!ChatRegistry.messages.contains(clientActionName)) {
                            actionList.remove(i);
                        }
                    }
                }
                // When filtering removed every action, the links section hides just as it does for
                // a null list.
                if (actionList.size() > 0) {
                    linksParent.setVisibility(View.VISIBLE);
                    linksList.setLayoutManager(linksLayoutManager);
                    linksList.setAdapter(actionsAdapter = new ChatActionsAdapter(this, actionList, message));
                } else {
                    linksParent.setVisibility(View.GONE);
                }
            } else
                linksParent.setVisibility(View.GONE);

            timeText.setText(message.getFormattedClientTime());
            cardImage.setOnClickListener(new DispatchingClickListener(13, this, message));
        }
    }
}
