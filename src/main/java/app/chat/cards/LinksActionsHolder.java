/*
 * Binds an operator-styled card message that can combine text, an optional image, a list of links
 * and a list of action buttons. The constructor looks up each view once, sets the card background
 * drawable and tints the containers and lists with the operator message and card-button colours.
 * bindMessage then decides for each message which sections to show. Links from the display card
 * feed a LinksAdapter. Actions are filtered in place and then feed a WidgetActionsAdapter built
 * from this holder and the message. The card width depends on whether an image is shown.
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

import app.resources.ChatRegistry;
import app.dispatch.TextViewUtils;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.message.MessageUtils;
import app.imageloader.ImageLoader;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

public final class LinksActionsHolder extends BaseChatViewHolder
{
	public final ConstraintLayout linksCard;
	public final ImageView cardImage;
	public final TextView cardText, timeText;
	public final RecyclerView linksList;
	/**
	 * The layout managers are created once here and set again on each bind that shows the matching
	 * list.
	 */
	public final LinearLayoutManager linksLayoutManager;
	public final ConstraintLayout linksHolder;
	public final LinearLayout actionListParent;
	public final RecyclerView actionList;
	public final LinearLayoutManager actionLayoutManager;
	/**
	 * Replaced by a new adapter on every bind that has at least one action left after filtering.
	 */
	public WidgetActionsAdapter actionsAdapter;
	public final CardActionListener listener;

	public LinksActionsHolder(ConstraintLayout layout, boolean isIncoming, CardActionListener listener) {
		super(layout, isIncoming);
		this.listener = listener;

		// links
		linksCard = layout.findViewById(ViewIds.siq_chat_card_type_links);
		linksCard.setBackground(linksCard.getContext().getResources().getDrawable(DrawableIds.salesiq_actions_card_bg));
		// SRC_ATOP paints the colour only where the drawable is opaque, so the background keeps
		// its shape and takes the operator message colour.
		linksCard.getBackground().setColorFilter(ColorUtils.getColor(linksCard.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
		cardImage = layout.findViewById(ViewIds.siq_chat_card_image);
		cardText = layout.findViewById(ViewIds.siq_chat_card_text);
		cardText.setTypeface(ViewUtils.regularTypeface);
		styleMessageText(cardText);
		linksList = layout.findViewById(ViewIds.siq_chat_card_links_list);
		// The list keeps its layout background and only takes the card-button colour.
		linksList.getBackground().setColorFilter(ColorUtils.getColor(linksList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
		linksLayoutManager = new LinearLayoutManager(linksList.getContext());

		// buttons

		actionListParent = layout.findViewById(ViewIds.siq_chat_card_links_actionlist_parent);
		actionListParent.setBackground(actionListParent.getContext().getResources().getDrawable(DrawableIds.salesiq_actions_card_bg));
		actionListParent.getBackground().setColorFilter(ColorUtils.getColor(actionListParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);

		LinearLayout actionListLayout = layout.findViewById(ViewIds.siq_chat_card_links_actionlist_layout);
		actionListLayout.getBackground().setColorFilter(ColorUtils.getColor(actionListLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
		actionList = layout.findViewById(ViewIds.siq_chat_card_links_actionlist);
		actionList.getBackground().setColorFilter(ColorUtils.getColor(actionList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
		actionLayoutManager = new LinearLayoutManager(actionList.getContext());

		// links

		linksHolder = layout.findViewById(ViewIds.siq_links_holder);
		linksHolder.setBackground(linksHolder.getContext().getResources().getDrawable(DrawableIds.salesiq_actions_card_bg));
		linksHolder.getBackground().setColorFilter(ColorUtils.getColor(linksHolder.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
		timeText = layout.findViewById(ViewIds.siq_chat_card_links_timetextview);
		timeText.setTypeface(ViewUtils.regularTypeface);
	}

	@Override
	public void bindMessage(SalesIQChat chat, Message message) {
		super.bindMessage(chat, message);
		// The background colour is applied again on every bind, not only in the constructor.
		BaseChatViewHolder.applyBackgroundColor(linksCard, ColorRes.siq_chat_message_backgroundcolor_operator);
		TextViewUtils.setFormattedText(cardText, message.getMessage(), isIncoming);
		boolean noImage = false;

		// Both sections start hidden on every bind, so a recycled holder never keeps the links or
		// actions of an earlier message.
		linksList.setVisibility(View.GONE);
		actionListParent.setVisibility(View.GONE);
		if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
			List<Message.Meta.DisplayCard.Link> links = message.getMeta().getDisplayCard().getLinks();
			// A null or empty link list leaves the links section hidden.
			if (links != null && links.size() > 0) {
				linksList.setVisibility(View.VISIBLE);
				linksList.setLayoutManager(linksLayoutManager);
				linksList.setAdapter(new LinksAdapter(links));
			}

			if (message.getMeta().getDisplayCard().getActions() != null) {
				List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();

				// drop client actions that are not supported
				for (int i = actions.size() - 1; i >= 0; i--) {
					Message.Meta.DisplayCard.Action action = actions.get(i);
					// An action is removed only when it is non-null, its type equals
					// "client_action" ignoring case, and its client action name is not in
					// ChatRegistry.messages. Null entries and other types are kept.
					if (!(action == null || !"client_action".equalsIgnoreCase(action.getType()) || ChatRegistry.messages.contains(action.getClientActionName()))) {
						actions.remove(i);
					}
				}
				// If every action was dropped, the actions section stays hidden.
				if (actions.size() > 0) {
					actionListParent.setVisibility(View.VISIBLE);
					actionList.setLayoutManager(actionLayoutManager);
					actionList.setAdapter(actionsAdapter = new WidgetActionsAdapter(this, actions, message));
				} else {
					actionListParent.setVisibility(View.GONE);
				}
			}
		}
		// The image shows only when meta, display card and MessageUtils.getCardImage are all
		// non-null; any null hides it and sets noImage.
		if (!(message.getMeta() == null || message.getMeta().getDisplayCard() == null || MessageUtils.getCardImage(message) == null)) {
			cardImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12.0F);
		} else {
			cardImage.setVisibility(View.GONE);
			noImage = true;
		}
		timeText.setText(message.getFormattedClientTime());
		// The click dispatcher is attached whether or not the image is visible.
		cardImage.setOnClickListener(new ClickDispatcher(15, this, message));
		// Without an image the card and the links holder use the shared max card width. With an
		// image both are capped at 240 dp, and the text width is set from the same bound with 28
		// dp passed along.
		if (noImage) {
			linksCard.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
			linksHolder.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
			MessageUtils.setMaxTextWidth(28.0F, BaseChatViewHolder.getMaxCardWidth(), cardText);
		} else {
			linksCard.setMaxWidth(ViewUtils.dpToPx(240.0F));
			linksHolder.setMaxWidth(ViewUtils.dpToPx(240.0F));
			MessageUtils.setMaxTextWidth(28.0F, ViewUtils.dpToPx(240.0F), cardText);
		}
		BaseChatViewHolder.bindTimeView(message, noImage, linksCard, timeText, null);
	}
}
