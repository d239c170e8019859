/*
 * Reacts to a ViewPager page change in one of two screens, chosen by type. Type 0 treats target as
 * an image viewer fragment and shows the details of the newly selected image. Any other type
 * treats target as a SalesIQActivity and restyles its tabs, title, paging and search for the
 * selected tab. Only onPageSelected does any work; the scroll callbacks are empty. The viewer path
 * reads the image list in the viewer's view model and writes the viewer's fields and toolbar. The
 * activity path reads the tab order from LayoutUtil.getTabTypes and relies on that order matching
 * the TabLayout's tab positions.
 */
package app.chat2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.article.BaseMenuFragment;
import app.articles.ArticleBaseFragment;
import app.articles.ArticlesFragment;
import app.chat.FileInfo;
import app.format.MessageFormatter;
import androidx.viewpager.widget.ViewPager;
import app.resources.ColorRes;
import app.resources.StringRes;
import app.resources.ViewIds;
import androidx.appcompat.app.ActionBar;
import app.util.ViewUtils;
import app.view.ColorUtils;
import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.modules.messages.ui.ImageViewerViewModel;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.LayoutUtil;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.TabType;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * 0 selects the image viewer handling, and every other value selects the tab handling in the
     * activity.
     */
    public final int type;

    /**
     * Cast in onPageSelected to ImageViewerFragment or SalesIQActivity according to type, so a
     * mismatched pair fails with ClassCastException on the first page change.
     */
    public final Object target;

    public PagerChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ActionBar supportActionBar;
        String title;
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                ImageViewerFragment viewerFragment = (ImageViewerFragment) obj;
                ImageViewerViewModel viewModel = viewerFragment.viewModel;
                // viewModel is a late-initialized property, so reaching this point before it is
                // set throws instead of returning.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Reads the current image list out of the state flow held by the view model. A
                // position past the end of the list sets images to null, and the page is then
                // ignored. For example, with 3 images and position 3, the method returns without
                // touching the toolbar.
                Object images = ((MutableStateFlow) viewModel.images.getValue()).getValue();
                if (position >= ((List) images).size()) {
                    images = null;
                }
                if (((List) images) != null) {
                    ImageViewerViewModel currentViewModel = viewerFragment.viewModel;
                    if (currentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The list is read from the flow a second time here, so the item is taken from
                    // whatever list the flow holds at this moment.
                    FileInfo fileInfo = (FileInfo) ((List) ((MutableStateFlow) currentViewModel.images.getValue()).getValue()).get(position);
                    if (fileInfo != null) {
                        // FileInfo fields map onto the viewer as follows: name becomes
                        // attachmentId, description becomes the file name (empty when null), size
                        // becomes the timestamp, file becomes the image file, and contentType
                        // becomes the toolbar title.
                        String attachmentId = fileInfo.name;
                        Intrinsics.checkNotNullExpressionValue(attachmentId, "message.imageid");
                        viewerFragment.attachmentId = attachmentId;
                        String fileName = fileInfo.description;
                        if (fileName == null) {
                            fileName = "";
                        }
                        viewerFragment.fileName = fileName;
                        // size is stored in lastModifiedTime and is used below as the time for
                        // both the date and clock parts of the subtitle.
                        long time = fileInfo.size;
                        viewerFragment.lastModifiedTime = time;
                        String currentFileName = viewerFragment.fileName;
                        Intrinsics.checkNotNullExpressionValue(MimeTypeMap.getFileExtensionFromUrl(currentFileName), "getFileExtensionFromUrl(currentFileName)");
                        viewerFragment.imageFile = fileInfo.file;
                        Toolbar toolbar = viewerFragment.toolbar;
                        if (toolbar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        // The title passes through HTML unescaping and then through
                        // MessageFormatter, and is turned into plain text with toString.
                        toolbar.setTitle(MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(fileInfo.contentType), null).toString());
                        Toolbar subtitleToolbar = viewerFragment.toolbar;
                        if (subtitleToolbar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        // The subtitle joins the date label and the formatted time with a comma,
                        // giving text of the form date, time. The toolbar style is applied again
                        // after the subtitle is set.
                        String dateLabel = viewerFragment.formatDateLabel(time);
                        long lastModifiedTime = viewerFragment.lastModifiedTime;
                        String subtitle = dateLabel + ", " + CoroutineUtils.formatTime(lastModifiedTime);
                        if (subtitle != null) {
                            subtitleToolbar.setSubtitle(subtitle);
                            ColorUtils.applyToolbarStyle(subtitleToolbar);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any non-zero type lands here. setupTabs and the menu refresh run before the
                // selected tab is restyled.
                SalesIQActivity activity = (SalesIQActivity) obj;
                int initFlag = SalesIQActivity.INIT_FLAG;
                activity.setupTabs();
                activity.supportInvalidateOptionsMenu();
                // The selected tab must exist and carry a custom view that contains the icon and
                // text ids, because none of these lookups is null-checked.
                TabLayout.Tab selectedTab = activity.tabLayout.getTabAt(position);
                View view = selectedTab.getCustomView();
                ImageView imageView = (ImageView) view.findViewById(ViewIds.siq_tab_icon);
                TextView textView = (TextView) view.findViewById(ViewIds.siq_tab_text);
                // Marks the selected tab active with bold text plus the active icon tint and text
                // colour. The other tab is switched to inactive colours below, but only in the
                // Knowledge Base and Conversations cases.
                textView.setTypeface(ViewUtils.boldTypeface);
                Context context = textView.getContext();
                imageView.setColorFilter(ColorUtils.getColor(context, ColorRes.siq_tabbar_activetab_iconcolor), PorterDuff.Mode.SRC_ATOP);
                Context textContext = textView.getContext();
                textView.setTextColor(ColorUtils.getColor(textContext, ColorRes.siq_tabbar_activetab_textcolor));
                // Tab positions index straight into this list, so it must list the tab types in
                // the same order as the TabLayout. An empty list skips all the per-tab updates
                // below.
                List<TabType> tabTypes = LayoutUtil.getTabTypes();
                if (!tabTypes.isEmpty()) {
                    TabType tabType = tabTypes.get(position);
                    TabType knowledgeBase = TabType.KnowledgeBase;
                    if (tabType == knowledgeBase) {
                        BaseMenuFragment currentFragment = activity.getCurrentFragment();
                        // With Knowledge Base selected, the title comes from the articles fragment
                        // when it exists, and otherwise from the custom article title. Swiping
                        // stays on only while that fragment reports pagingEnabled. When the
                        // current fragment is not an article container, swiping is turned off.
                        if (currentFragment instanceof ArticleBaseFragment) {
                            ArticleBaseFragment articleBaseFragment = (ArticleBaseFragment) currentFragment;
                            if (activity.getSupportActionBar() != null) {
                                ActionBar articleActionBar = activity.getSupportActionBar();
                                ArticlesFragment articlesFragment = articleBaseFragment.getArticlesFragment();
                                if (articlesFragment != null) {
                                    title = articlesFragment.getTitle();
                                } else {
                                    title = LiveChatUtil.getCustomArticleTitle();
                                    Intrinsics.checkNotNullExpressionValue(title, "getCustomArticleTitle()");
                                }
                                articleActionBar.setTitle(title);
                            }
                            CustomViewPager customViewPager = activity.viewPager;
                            ArticlesFragment pagingFragment = articleBaseFragment.getArticlesFragment();
                            // A missing articles fragment passes null to isTrue instead of a
                            // Boolean.
                            customViewPager.setPagingEnabled(CoroutineUtils.isTrue(pagingFragment != null
                                    ? Boolean.valueOf(pagingFragment.pagingEnabled) : null));
                        } else {
                            activity.viewPager.setPagingEnabled(false);
                        }
                        // indexOf gives -1 when Conversations is not among the tabs, and
                        // TabLayout.getTabAt returns null for an out-of-range index, so the null
                        // check covers a missing tab.
                        TabLayout.Tab conversationsTab = activity.tabLayout.getTabAt(tabTypes.indexOf(TabType.Conversations));
                        if (conversationsTab != null) {
                            View conversationsView = conversationsTab.getCustomView();
                            if (conversationsView != null) {
                                ImageView conversationsIcon = (ImageView) conversationsView.findViewById(ViewIds.siq_tab_icon);
                                // The other tab gets the inactive tint and text colour but keeps
                                // the bold typeface.
                                conversationsIcon.setColorFilter(ColorUtils.getColor(conversationsIcon.getContext(), ColorRes.siq_tabbar_inactivetab_iconcolor), PorterDuff.Mode.SRC_ATOP);
                                TextView conversationsText = (TextView) conversationsTab.getCustomView().findViewById(ViewIds.siq_tab_text);
                                conversationsText.setTypeface(ViewUtils.boldTypeface);
                                conversationsText.setTextColor(ColorUtils.getColor(conversationsIcon.getContext(), ColorRes.siq_tabbar_inactivetab_textcolor));
                            }
                        }
                    } else if (tabTypes.get(position) == TabType.Conversations) {
                        // With Conversations selected, swiping is always allowed. The title is the
                        // configured conversation title when one is set and an action bar exists.
                        // Otherwise the string resource is used, and no title is set when there is
                        // no action bar.
                        activity.viewPager.setPagingEnabled(true);
                        if (LiveChatUtil.getConversationTitle() == null || activity.getSupportActionBar() == null) {
                            if (activity.getSupportActionBar() != null) {
                                supportActionBar = activity.getSupportActionBar();
                                title = activity.tabLayout.getContext().getString(StringRes.livechat_conversation_title);
                                supportActionBar.setTitle(title);
                            }
                        } else {
                            supportActionBar = activity.getSupportActionBar();
                            title = LiveChatUtil.getConversationTitle();
                            supportActionBar.setTitle(title);
                        }
                        // Mirrors the Knowledge Base case: the Knowledge Base tab, if present, is
                        // reset to inactive colours and keeps its bold text.
                        TabLayout.Tab knowledgeBaseTab = activity.tabLayout.getTabAt(tabTypes.indexOf(knowledgeBase));
                        if (knowledgeBaseTab != null) {
                            View knowledgeBaseView = knowledgeBaseTab.getCustomView();
                            if (knowledgeBaseView != null) {
                                ImageView knowledgeBaseIcon = (ImageView) knowledgeBaseView.findViewById(ViewIds.siq_tab_icon);
                                knowledgeBaseIcon.setColorFilter(ColorUtils.getColor(knowledgeBaseIcon.getContext(), ColorRes.siq_tabbar_inactivetab_iconcolor), PorterDuff.Mode.SRC_ATOP);
                                TextView knowledgeBaseText = (TextView) knowledgeBaseTab.getCustomView().findViewById(ViewIds.siq_tab_text);
                                knowledgeBaseText.setTypeface(ViewUtils.boldTypeface);
                                knowledgeBaseText.setTextColor(ColorUtils.getColor(knowledgeBaseIcon.getContext(), ColorRes.siq_tabbar_inactivetab_textcolor));
                            }
                        }
                    }
                }
                // Runs after every tab selection, including tab types other than the two handled
                // above.
                activity.invalidateOptionsMenu();
                // The check uses the pager's current item rather than position. It hides the
                // article search whenever the Knowledge Base page is the one showing after this
                // change.
                if (!LayoutUtil.getTabTypes().isEmpty() && activity.viewPager.getCurrentItem() == LayoutUtil.getTabTypes().indexOf(TabType.KnowledgeBase)) {
                    BaseMenuFragment visibleFragment = activity.getCurrentFragment();
                    if (visibleFragment instanceof ArticleBaseFragment) {
                        ArticlesFragment articlesFragment = ((ArticleBaseFragment) visibleFragment).getArticlesFragment();
                        if (articlesFragment != null) {
                            articlesFragment.setSearchVisible(false);
                        }
                    }
                }
                return;
        }
    }
}
