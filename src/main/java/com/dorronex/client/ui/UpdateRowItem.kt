/*
 * Renders a tappable "Check for Updates" card as a lazy-list item, with the current version or the
 * check's progress and outcome on the right. A tap launches a coroutine in the caller's scope.
 * That coroutine moves the shared row state to Checking, awaits UpdateChecker.check() and maps its
 * result onto a final row state. The label reads that row state on each recomposition. The row
 * state and the found-update holder are owned by the caller, so results persist while
 * UpdateRowItem itself is rebuilt on every composition of the item.
 */
package com.dorronex.client.ui

import android.content.pm.PackageInfo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorronex.client.service.UpdateCheckResult
import com.dorronex.client.service.UpdateChecker
import com.dorronex.client.service.UpdateInfo
import com.dorronex.client.ui.theme.RvpnPalette
import com.dorronex.client.ui.theme.RvpnTypography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only references to caller-owned state and scope, so it keeps no state of its own between
 * compositions.
 */
internal class UpdateRowItem(
    private val updateRowState: MutableState<UpdateRowState>,
    private val coroutineScope: CoroutineScope,
    private val manualUpdate: MutableState<UpdateInfo?>,
    private val packageInfo: PackageInfo?,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        with(itemScope) {
            InsetCard {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = updateRowState.value != UpdateRowState.Checking) {
                            coroutineScope.launch {
                                // Set before the await so the spinner appears for the whole wait,
                                // and so the click is disabled from this point on.
                                updateRowState.value = UpdateRowState.Checking
                                updateRowState.value = when (val result = UpdateChecker.check()) {
                                    is UpdateCheckResult.UpdateAvailable -> {
                                        // Only an available update writes manualUpdate; up-to-date
                                        // and error results leave any earlier value in place.
                                        manualUpdate.value = result.info
                                        UpdateRowState.Available(result.info.versionName)
                                    }
                                    UpdateCheckResult.UpToDate -> UpdateRowState.UpToDate
                                    is UpdateCheckResult.Error -> UpdateRowState.Failed
                                }
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        "Check for Updates",
                        modifier = Modifier.weight(1f),
                        color = RvpnPalette.ink,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Each state shows one trailing widget, and the weighted title keeps that
                    // widget pushed to the row's end.
                    when (val state = updateRowState.value) {
                        UpdateRowState.Idle -> Text(
                            "${packageInfo?.versionName ?: "Unknown"} (${packageInfo?.longVersionCode ?: 0L})",
                            style = RvpnTypography.monoCaption,
                        )
                        UpdateRowState.Checking -> CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = RvpnPalette.blue,
                            strokeWidth = 2.dp,
                        )
                        UpdateRowState.UpToDate -> Text(
                            "You're up to date",
                            color = RvpnPalette.slate,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        UpdateRowState.Failed -> Text(
                            "Check failed",
                            color = RvpnPalette.slate,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        is UpdateRowState.Available -> Text(
                            "v${state.versionName} available",
                            color = RvpnPalette.blue,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // The spacer sits inside the item, so the gap below the card scrolls with it.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** The "Check for Updates" card as one list item. */
internal fun LazyListScope.updateItem(
    updateRowState: MutableState<UpdateRowState>,
    coroutineScope: CoroutineScope,
    manualUpdate: MutableState<UpdateInfo?>,
    packageInfo: PackageInfo?,
) {
    // The item lambda's LazyItemScope receiver is passed through as this to the operator invoke.
    item { UpdateRowItem(updateRowState, coroutineScope, manualUpdate, packageInfo)(this) }
}
