package com.selsarix.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver means this can only be called inside a row scope, such as a button's
 * content lambda.
 */
@Composable
private fun RowScope.textButtonRefreshLabel() {
    Text("\uC0C8\uB85C\uACE0\uCE68")
}

@Composable
private fun ColumnScope.cardSpaceTipsContent() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("\uACF5\uAC04\uC744 \uC544\uB07C\uB294 \uBC29\uBC95", fontWeight = FontWeight.Bold)
        Text("\u2022 \uC911\uBCF5\uB418\uAC70\uB098 \uD750\uB9B0 \uC0AC\uC9C4\uC744 \uC815\uB9AC\uD558\uBA74 \uC989\uC2DC \uC0AC\uC6A9\uB7C9\uC774 \uC904\uC5B4\uB4ED\uB2C8\uB2E4.")
        Text("\u2022 \uC6D0\uBCF8\uC774 \uAE30\uAE30\uC5D0 \uC788\uB2E4\uBA74 \uD544\uC694\uD55C \uC0AC\uC9C4\uB9CC \uC62C\uB824\uB3C4 \uC88B\uC544\uC694.")
        Text("\u2022 \uCD94\uAC00 \uC6A9\uB7C9\uC740 Google Play \uACB0\uC81C \uB4F1\uB85D \uD6C4 \uC774 \uD654\uBA74\uC5D0\uC11C \uAD6C\uB9E4\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4.")
    }
}

@Composable
private fun RowScope.outlinedButtonRefreshLabel() {
    Text("\uC0C8\uB85C\uACE0\uCE68")
}

@Composable
private fun RowScope.outlinedButtonStorageLabel() {
    Text("\uC800\uC7A5\uACF5\uAC04 \uAD00\uB9AC")
}

/**
 * Emits no UI, for places where a composable slot must be supplied but should stay empty.
 */
@Composable
private fun emptyPlaceholderContent() {
    // 아무것도 렌더링하지 않습니다.
}

@Composable
private fun ColumnScope.cardWelcomeContent() {
    Column(
        modifier = Modifier.padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("\uC0AC\uC9C4 \u00B7 \uC9C0\uB3C4 \u00B7 \uD568\uAED8", style = MaterialTheme.typography.titleLarge)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each label holds a newline, so every feature's text spans two lines.
            WelcomeFeature(
                label = "\uC0AC\uC9C4\uC744\n\uBAA8\uC73C\uACE0",
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                modifier = Modifier.weight(1f),
            )
            WelcomeFeature(
                label = "\uC7A5\uC18C\uB97C\n\uAE30\uC5B5\uD558\uACE0",
                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                modifier = Modifier.weight(1f),
            )
            WelcomeFeature(
                label = "\uCE5C\uAD6C\uC640\n\uB098\uB204\uC138\uC694",
                containerColor = MaterialTheme.colorScheme.surface,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
