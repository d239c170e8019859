/*
 * Shows a category's detail screen for the given route arguments. A Koin-provided
 * CategoryDetailsViewModel is seeded once with those arguments and the user's selected location.
 * Its shouldHideTab flag then decides both the top bar variant and whether the body shows
 * recommended details or the restaurant/dishes tabs.
 */
package com.quararo.food.ui.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.CategoryDetailsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun CategoryDetailsScreen(
    navHostController: NavHostController, categoryId: String, title: String, source: String,sectionId: String, description: String
) {
    val model: CategoryDetailsViewModel = koinViewModel()
    // Remembered without keys, so this holds the location read at first composition; later changes
    // in FoodUserManager are not seen here.
    val locationData = remember { mutableStateOf(FoodUserManager.currentSelectedLocation) }
    LaunchedEffect(Unit) {
        // The null check stops a view model that outlives this composition from being seeded again
        // when the screen re-enters composition.
        if (model.categoryId == null) {
            model.initCategoryId(categoryId, locationData.value.latLng, title, source, sectionId, description)
        }
    }
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        TopBarContent(title, navHostController,model.shouldHideTab)
    }, content = { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
        ) {
            // The top bar reads the same flag, so the bar and body always switch together.
            if (model.shouldHideTab){
                CategoryRecommendedDetails(navHostController = navHostController)
            }else{
                CategoryNavigationTab(navHostController = navHostController)
            }
        }
    })
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CategoryDetailsScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        CategoryDetailsScreen(
            rememberNavController(), "", "", "","",""
        )
    }
}
