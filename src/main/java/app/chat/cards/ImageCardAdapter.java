/*
 * Shows one image tile per element of a display card, tints each tile from the chat colour
 * resources, and forwards tile clicks to ClickDispatcher together with this adapter and the tapped
 * holder.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.ColorRes;
import app.view.ColorUtils;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;

public final class ImageCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the display card at construction; a null list yields zero items rather than an
     * error.
     */
    public final List<Message.Meta.DisplayCard.Element> elements;
    public final Message message;
    public final ProductCardViewHolder host;

    public ImageCardAdapter(ProductCardViewHolder host, Message.Meta.DisplayCard displayCard, Message message) {
        this.host = host;
        this.elements = displayCard.getElements();
        this.message = message;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new tile gets the chat background colour on its outer layout and the operator
        // message colour over its card background. The image view is cached on the holder so
        // binding does not look it up again.
        ImageCardHolder vh = new ImageCardHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.siq_widget_images_item, parent, false));
        ((LinearLayout) vh.itemView.findViewById(ViewIds.siq_chat_card_type_image)).setBackgroundColor(ColorUtils.getColor(((LinearLayout) vh.itemView.findViewById(ViewIds.siq_chat_card_type_image)).getContext(), ColorRes.siq_backgroundcolor));
        ((CardView) vh.itemView.findViewById(ViewIds.siq_chat_card_type_image_layout)).getBackground().setColorFilter(ColorUtils.getColor(((CardView) vh.itemView.findViewById(ViewIds.siq_chat_card_type_image_layout)).getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        ProgressBar progressBar = (ProgressBar) vh.itemView.findViewById(ViewIds.siq_chat_card_image_progressBar);
        vh.imageView = (ImageView) vh.itemView.findViewById(ViewIds.siq_chat_card_image);
        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ImageCardHolder holder = (ImageCardHolder) viewHolder;
        try {
            // The index comes from getAdapterPosition rather than the position argument. If it is
            // NO_POSITION (-1) or out of range, get throws and the exception is only logged.
            Message.Meta.DisplayCard.Element element = elements.get(holder.getAdapterPosition());
            holder.imageView.setVisibility(View.VISIBLE);
            if (element.getImage() != null) {
                ImageLoader.loadImage(holder.imageView, element.getImage());
            } else {
                // Clearing the drawable keeps a recycled tile from showing a previous element's
                // image.
                holder.imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        // The click listener is attached even when the steps above threw.
        holder.imageView.setOnClickListener(new ClickDispatcher(22, this, holder));
    }

    @Override
    public final int getItemCount() {
        return elements == null ? 0 : elements.size();
    }
}
