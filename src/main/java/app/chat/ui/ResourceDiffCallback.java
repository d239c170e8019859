/*
 * Tells RecyclerView's DiffUtil how two snapshots of knowledge-base resource items relate, so only
 * changed rows are rebound. Each check casts the items at both positions to SalesIQResource and
 * branches on the concrete pair: Data, CategoryResource, RelatedResource or TypedResource, and any
 * mixed pair counts as different. areItemsTheSame decides identity by one key per kind, and
 * areContentsTheSame compares the shown fields. DiffUtil calls getChangePayload only for pairs
 * that are the same item with changed contents, and there a view-count-only change of a Data item
 * becomes a partial-update payload.
 */
package app.chat.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.utils.CoroutineUtils;

import java.util.List;

import app.util.DbUtil;
import kotlin.jvm.internal.Intrinsics;
import knowledgebase.resource.CategoryResource;
import knowledgebase.resource.RelatedResource;
import knowledgebase.resource.TypedResource;

public final class ResourceDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are kept by reference as passed in, and each element is cast to SalesIQResource
     * on access, so any other element type throws ClassCastException.
     */
    public final List newItems;
    public final List oldItems;

    public ResourceDiffCallback(List oldData, List newData) {
        Intrinsics.checkNotNullParameter(oldData, "oldData");
        Intrinsics.checkNotNullParameter(newData, "newData");
        this.oldItems = oldData;
        this.newItems = newData;
    }

    @Override
    public final boolean areContentsTheSame(int oldPos, int newPos) {
        boolean equals;
        SalesIQResource salesIQResource = (SalesIQResource) this.oldItems.get(oldPos);
        SalesIQResource salesIQResource2 = (SalesIQResource) this.newItems.get(newPos);

        // z is never reassigned, so each return of z returns true.
        boolean z = true;
        // Data pairs are checked first and compared by title and viewed count; a title mismatch
        // falls through to the final return false.
        if (salesIQResource instanceof SalesIQResource.Data && (salesIQResource2 instanceof SalesIQResource.Data)) {
            equals = true;
        } else {
            equals = false;
        }
        if (equals) {
            SalesIQResource.Data data = (SalesIQResource.Data) salesIQResource;
            String title = data.getTitle();
            SalesIQResource.Data data2 = (SalesIQResource.Data) salesIQResource2;
            if (Intrinsics.areEqual((Object) title, (Object) data2.getTitle())) {
                SalesIQResource.Data.Stats stats = data.getStats();
                // A missing Stats object passes null to valueOrZero instead of calling getViewed,
                // so both sides go through the same helper whether or not stats exist.
                int valueOrZero = CoroutineUtils.valueOrZero(stats != null ? Integer.valueOf(stats.getViewed()) : null);
                SalesIQResource.Data.Stats stats2 = data2.getStats();
                if (valueOrZero == CoroutineUtils.valueOrZero(stats2 != null ? Integer.valueOf(stats2.getViewed()) : null)) {
                    return z;
                }
                return false;
            }
        } else if ((salesIQResource instanceof CategoryResource) && (salesIQResource2 instanceof CategoryResource)) {
            // Categories match only if name, rank and viewCount are all equal; for example, the
            // same name and rank with view counts 4 and 5 gives false.
            if (Intrinsics.areEqual((Object) ((CategoryResource) salesIQResource).name, (Object) ((CategoryResource) salesIQResource2).name) && ((CategoryResource) salesIQResource).rank == ((CategoryResource) salesIQResource2).rank && ((CategoryResource) salesIQResource).viewCount == ((CategoryResource) salesIQResource2).viewCount) {
                return true;
            }
        } else {
            if ((salesIQResource instanceof RelatedResource) && (salesIQResource2 instanceof RelatedResource)) {
                // Related items are compared by link alone, while their title serves as the
                // identity key in areItemsTheSame.
                return Intrinsics.areEqual((Object) ((RelatedResource) salesIQResource).link, (Object) ((RelatedResource) salesIQResource2).link);
            }
            // Any other pair matches only when both are TypedResource with the same listType; a
            // TypedResource paired with an untyped item gives false.
            return (!(salesIQResource instanceof TypedResource) || !(salesIQResource2 instanceof TypedResource) || ((TypedResource) salesIQResource).listType != ((TypedResource) salesIQResource2).listType) ? false : z;
        }
        return false;
    }

    @Override
    public final boolean areItemsTheSame(int oldPos, int newPos) {
        String str;
        String str2;
        boolean equals;
        SalesIQResource salesIQResource = (SalesIQResource) this.oldItems.get(oldPos);
        SalesIQResource salesIQResource2 = (SalesIQResource) this.newItems.get(newPos);

        if (salesIQResource instanceof SalesIQResource.Data && (salesIQResource2 instanceof SalesIQResource.Data)) {
            // Data items are identified by id; Intrinsics.areEqual treats two null ids as equal.
            equals = Intrinsics.areEqual((Object) ((SalesIQResource.Data) salesIQResource).getId(), (Object) ((SalesIQResource.Data) salesIQResource2).getId());
        } else {
            if (salesIQResource instanceof CategoryResource && (salesIQResource2 instanceof CategoryResource)) {
                str = ((CategoryResource) salesIQResource).resourceId;
                str2 = ((CategoryResource) salesIQResource2).resourceId;
            } else if (!(salesIQResource instanceof RelatedResource) || !(salesIQResource2 instanceof RelatedResource)) {
                return (salesIQResource instanceof TypedResource) && (salesIQResource2 instanceof TypedResource) && ((TypedResource) salesIQResource).listType == ((TypedResource) salesIQResource2).listType;
            } else {
                // Related items use title as identity, so a renamed one is seen as a removal plus
                // an insertion.
                str = ((RelatedResource) salesIQResource).title;
                str2 = ((RelatedResource) salesIQResource2).title;
            }
            equals = Intrinsics.areEqual((Object) str, (Object) str2);
        }
        return equals;
    }

    @Override
    public final Object getChangePayload(int oldPos, int newPos) {
        SalesIQResource salesIQResource = (SalesIQResource) this.oldItems.get(oldPos);
        SalesIQResource salesIQResource2 = (SalesIQResource) this.newItems.get(newPos);

        // Only Data pairs can get a payload; null makes the adapter rebind the whole row.
        if ((salesIQResource instanceof SalesIQResource.Data) && (salesIQResource2 instanceof SalesIQResource.Data)) {
            SalesIQResource.Data data = (SalesIQResource.Data) salesIQResource;
            String title = data.getTitle();
            SalesIQResource.Data data2 = (SalesIQResource.Data) salesIQResource2;
            // Example: the same title with viewed 3 then 7 gives the ViewsCount payload, while a
            // changed title returns null even if the count also changed, forcing a full rebind.
            if (Intrinsics.areEqual((Object) title, (Object) data2.getTitle())) {
                SalesIQResource.Data.Stats stats = data.getStats();
                int valueOrZero = CoroutineUtils.valueOrZero(stats != null ? Integer.valueOf(stats.getViewed()) : null);
                SalesIQResource.Data.Stats stats2 = data2.getStats();
                if (valueOrZero != CoroutineUtils.valueOrZero(stats2 != null ? Integer.valueOf(stats2.getViewed()) : null)) {
                    return DbUtil.payloadFor(ViewCountType.ViewsCount);
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }
}
