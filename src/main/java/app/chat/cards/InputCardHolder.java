/*
 * Binds a chat message that shows formatted text, an optional card image and, for the last message
 * of a chat whose status is 2, 5 or 6, a tappable input row. Tapping that row turns the message
 * meta into JSON and opens it in a DetailFragment added over the activity content. Results from
 * that fragment come back through a FragmentResultListener that wraps this holder. bindMessage
 * dereferences the public view fields, so they must be set before it runs.
 */
package app.chat.cards;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.article.DetailFragment;
import app.listeners.FragmentResultListener;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import app.dispatch.TextViewUtils;
import app.message.MessageUtils;
import app.imageloader.ImageLoader;
import app.json.JsonUtil;
import app.resources.StringRes;
import app.util.ViewUtils;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class InputCardHolder extends BaseChatViewHolder implements View.OnClickListener
{
	public ChatActionHandler chatActionHandler;
	public ConstraintLayout cardLayout, contentHolder;
	public ImageView cardImage;
	public TextView cardText;
	public LinearLayout inputCard;
	public TextView inputLabel;
	public Message message;
	public CardActionListener listener;
	public TextView timeText;

	public InputCardHolder(View view, boolean isIncoming) {
		super(view, isIncoming);
	}

	@Override
	public void bindMessage(SalesIQChat chat, Message message) {
		super.bindMessage(chat, message);
		this.message = message;
		cardLayout.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
		// Keeps the text 28 dp narrower than the card and its content holder, which both get the
		// full shared card width.
		cardText.setMaxWidth(BaseChatViewHolder.getMaxCardWidth() - ViewUtils.dpToPx(28.0F));
		contentHolder.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
		TextViewUtils.setFormattedText(cardText, message.getMessage(), isIncoming);
		// Becomes true only in the else branch below, when the input row is hidden and there is
		// also no image; bindTimeView receives it.
		boolean noImageNoInput = false;
		boolean noImage;
		if (message.getMeta() == null || message.getMeta().getDisplayCard() == null || MessageUtils.getCardImage(message) == null) {
			cardImage.setVisibility(View.GONE);
			noImage = true;
		} else {
			cardImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12.0F);
			noImage = false;
		}
		// The click dispatcher is attached even when the image was hidden above.
		cardImage.setOnClickListener(new ClickDispatcher(16, this, message));
		if (message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
			inputCard.setVisibility(View.VISIBLE);
			// Meta or its input card may be null here; the default label is used then.
			String label = message.getMeta() != null && message.getMeta().getInputCard() != null ? message.getMeta().getInputCard().getLabel() : null;
			if (label == null) {
				inputLabel.setText(StringRes.livechat_widgets_location_select);
			} else {
				inputLabel.setText(label);
			}
			if (!(chat.getStatus() == 4 || chat.getStatus() == 3)) {
				inputCard.setOnClickListener(this);
			} else {
				inputCard.setVisibility(View.GONE);
			}
		} else {
			inputCard.setVisibility(View.GONE);
			noImageNoInput = noImage;
		}
		// Time is bound last, after the image and input-row visibility that decide the flag are
		// known.
		BaseChatViewHolder.bindTimeView(message, noImageNoInput, cardLayout, timeText, null);
	}

	@Override
	public void onClick(View view) {
		// Clicks on any other view, or a message without meta, are ignored.
		if (view.getId() == inputCard.getId() && message.getMeta() != null) {
			// The view's context must be an AppCompatActivity, otherwise this cast throws
			// ClassCastException.
			FragmentManager manager = ((AppCompatActivity) inputCard.getContext()).getSupportFragmentManager();
			DetailFragment fragment = new DetailFragment();
			Bundle bundle = new Bundle();
			// The fragment reads the meta as a JSON string under the key "data".
			bundle.putString("data", JsonUtil.gson.toJson(message.getMeta()));
			fragment.setArguments(bundle);

			FragmentTransaction t = manager.beginTransaction();
			// The fragment is added over the whole activity content and pushed on the back stack
			// under its class name, so Back removes it.
			t.add(android.R.id.content, fragment);
			t.addToBackStack(DetailFragment.class.getName());
			// Unlike commit, commitAllowingStateLoss does not throw when the activity state has
			// already been saved.
			t.commitAllowingStateLoss();
			fragment.resultListener = new FragmentResultListener(this);
		}
	}
}
