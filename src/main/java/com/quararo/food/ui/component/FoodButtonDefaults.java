package com.quararo.food.ui.component;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;

import com.quararo.food.ui.theme.FoodTheme;

import l1.r_2;

import u0.b0_2;
import u0.m_2;

public final class FoodButtonDefaults {

    public static final int $stable = 0;

    public static final FoodButtonDefaults INSTANCE = new FoodButtonDefaults();

    public final ButtonColors buttonColors_ro_MJ88(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, m_2 composer, int $changed, int $default) {
        b0_2 composerImpl = (b0_2) composer;
        composerImpl.i0(-1680140068);
        ButtonColors colors = ButtonDefaults.a(
                (1 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).n() : containerColor,
                (2 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).a() : contentColor,
                (4 & $default) != 0 ? r_2.b(FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).j(), 0.12f) : disabledContainerColor,
                (8 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).l() : disabledContentColor,
                composerImpl, 0);
        composerImpl.u(false);
        return colors;
    }

    public final ButtonColors outlinedButtonColors_ro_MJ88(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, m_2 composer, int $changed, int $default) {
        b0_2 composerImpl = (b0_2) composer;
        composerImpl.i0(-1795798502);
        ButtonColors colors = ButtonDefaults.c(
                (1 & $default) != 0 ? r_2.g : containerColor,
                (2 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).n() : contentColor,
                (4 & $default) != 0 ? r_2.g : disabledContainerColor,
                (8 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).l() : disabledContentColor,
                composerImpl, 0);
        composerImpl.u(false);
        return colors;
    }

    public final ButtonColors textButtonColors_ro_MJ88(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, m_2 composer, int $changed, int $default) {
        b0_2 composerImpl = (b0_2) composer;
        composerImpl.i0(1689655535);
        ButtonColors colors = ButtonDefaults.d(
                (1 & $default) != 0 ? r_2.g : containerColor,
                (2 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).n() : contentColor,
                (4 & $default) != 0 ? r_2.g : disabledContainerColor,
                (8 & $default) != 0 ? FoodTheme.INSTANCE.getColorScheme(composerImpl, 6).l() : disabledContentColor,
                composerImpl, 0);
        composerImpl.u(false);
        return colors;
    }

    private FoodButtonDefaults() {
    }
}
