/*
 * Holds the refer-and-earn screen content as a StateFlow. It starts from local string resources
 * and the referral fields in FoodUserManager, then refreshes from the repository.
 * initReferralContent turns loading on and fetches on the IO scope. It then switches to the UI
 * scope to emit either the local data or server-updated data, and turns loading off.
 */
package com.quararo.food.viewmodel

import android.app.Application
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.FaqData
import com.quararo.food.data.network.entity.ui.ReferralData
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.base.BaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReferAndEarnViewModel constructor(
    private val application: Application,
    private val foodCommonRepository: FoodCommonRepository,
) : BaseAndroidViewModel(application) {

    /**
     * Built once at construction. The failure path re-emits this object, and the success path
     * emits a freshly built copy with the server content, keeping the local FAQ list and code.
     */
    private val localReferralData = getReferralData()

    private val _referralContent = MutableStateFlow(localReferralData)
    val referralContent: StateFlow<ReferralData> = _referralContent.asStateFlow()

    private fun getReferralData(): ReferralData {
        val faqInfo = application.resources.getStringArray(R.array.earnFaqInfo)
        val faqQuestion = application.resources.getStringArray(R.array.earnFaqQuestion)
        val faqAnswer = application.resources.getStringArray(R.array.earnFaqAnswer)

        var count = 0
        // Answers are paired with questions by index through count. The answer array needs at
        // least as many entries as the question array, or the lookup throws. Extra answers are
        // ignored.
        val faqData = faqQuestion.map { que ->
            val ans = faqAnswer[count++]
            FaqData(que, ans)
        }
        // A null referral code or deep link becomes an empty string, both in the code field and
        // inside the formatted share text.
        return ReferralData(
            FoodUserManager.referralCode ?: "",
            application.getString(
                R.string.refer_content,
                FoodUserManager.referralDeepLink ?: "",
                FoodUserManager.referralCode ?: ""
            ),
            faqInfo.toList(),
            faqData,
            friendBenefit = application.getString(
                R.string.friends_benefit
            ),
            FoodUserManager.isReferralApplied
        )
    }

    fun initReferralContent() {
        updateLoading(true)
        doWithIoScope {
            val result =
                foodCommonRepository.getReferralContent()
            doWithUiScope {
                // The second lambda receives the server response. The first lambda handles failure
                // and falls back to the local snapshot.
                result.fold(
                    {
                        _referralContent.value = localReferralData
                    },
                    { response ->
                        val updatedReferralData = getReferralData()
                        updatedReferralData.info = response.referAndEarn.usage
                        updatedReferralData.friendBenefit =
                            response.referAndEarn.friendBenefit.firstOrNull() ?: ""
                        _referralContent.value = updatedReferralData
                    }
                )
                // Loading is cleared in both branches, only after the new value has been emitted.
                updateLoading(false)
            }
        }
    }
}
