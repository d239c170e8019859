/*
 * Finds the campaign label and check box in the inflated view and gives the label the regular
 * typeface. Both are stored as Object, so callers cast them back before use.
 */
package app.campaign;

import android.view.View;
import android.widget.TextView;

import app.article.PreChatFormFragment;
import app.resources.ViewIds;
import app.util.ViewUtils;

/** The pre-chat form's campaign (newsletter) field: its label and its check box. */
public final class CampaignFieldHolder {
    public final Object labelView;
    public final Object checkBox;

    public CampaignFieldHolder(PreChatFormFragment fragment, View view) {
        TextView label = view.findViewById(ViewIds.siq_campaign_label);
        label.setTypeface(ViewUtils.regularTypeface);
        this.labelView = label;
        this.checkBox = view.findViewById(ViewIds.siq_campaign_checkbox);
    }
}
