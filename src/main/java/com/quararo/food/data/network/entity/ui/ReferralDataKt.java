/*
 * Builds the referral screen's data from string-array resources and the user's stored referral
 * details. Questions and answers are paired by position into FAQ entries, and the share text is
 * formatted from the deep link and code.
 */
package com.quararo.food.data.network.entity.ui;

import android.content.Context;

import com.quararo.food.R;
import com.quararo.food.utilis.manager.FoodUserManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class ReferralDataKt {
    public static final ReferralData getReferralData(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String[] faqInfo = context.getResources().getStringArray(R.array.earnFaqInfo);
        Intrinsics.checkNotNullExpressionValue(faqInfo, "getStringArray(...)");
        String[] faqTitle = context.getResources().getStringArray(R.array.earnFaqQuestion);
        Intrinsics.checkNotNullExpressionValue(faqTitle, "getStringArray(...)");
        String[] faqDesc = context.getResources().getStringArray(R.array.earnFaqAnswer);
        Intrinsics.checkNotNullExpressionValue(faqDesc, "getStringArray(...)");
        ArrayList<FaqData> faqList = new ArrayList<>();
        int index = 0;
        // Each question takes the answer at the same index, so earnFaqAnswer needs at least as
        // many entries as earnFaqQuestion.
        for (String str : faqTitle) {
            faqList.add(new FaqData(str, faqDesc[index], null, FAQAction.NONE));
            index++;
        }
        FoodUserManager foodUserManager = FoodUserManager.INSTANCE;
        String referralCode = foodUserManager.getReferralCode();
        // A missing code becomes empty text, so ReferralData gets a non-null value.
        if (referralCode == null) {
            referralCode = "";
        }
        String referralDeepLink = foodUserManager.getReferralDeepLink();
        String referralCodeArg = foodUserManager.getReferralCode();
        // Null link or code is replaced by empty text before formatting.
        String string = context.getString(R.string.refer_content, referralDeepLink == null ? "" : referralDeepLink, referralCodeArg == null ? "" : referralCodeArg);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The FAQ info strings are passed as a plain list.
        return new ReferralData(referralCode, string, ArraysKt.toList(faqInfo), faqList, "", foodUserManager.isReferralApplied());
    }
}
