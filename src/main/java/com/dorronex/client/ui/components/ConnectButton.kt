/*
 * Draws a circular power toggle whose fill, ring, text colour, label and clickability all come
 * from one VpnManager.VpnState passed in on each recomposition. The composable keeps no state of
 * its own beyond the animation clock and an interaction source. The caller owns the status and
 * handles onClick, so the look changes only when a new status arrives. Three booleans computed
 * first drive every later choice, and the two animated floats are applied only in the
 * transitioning branch.
 */
package com.dorronex.client.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorronex.client.service.VpnManager
import com.dorronex.client.ui.theme.RvpnPalette

/**
 * Status-driven connect button: grey when idle, solid blue when connected,
 * amber when connecting / disconnecting. Animated outer ring behind it.
 */
@Composable
fun ConnectButton(
    status: VpnManager.VpnState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clicks are blocked only in the two in-between states, so INVALID and every other status stay
    // tappable, and onClick must decide what a tap means for "Not Configured".
    val canClick      = status != VpnManager.VpnState.CONNECTING && status != VpnManager.VpnState.DISCONNECTING
    val isConnected   = status == VpnManager.VpnState.CONNECTED
    // This is always the exact negation of canClick; it is kept separate because it chooses
    // colours and animation, while canClick gates input.
    val isTransitioning = status == VpnManager.VpnState.CONNECTING || status == VpnManager.VpnState.DISCONNECTING

    // CONNECTED and the two transitioning states never overlap, so each status maps to one fill;
    // every other status, INVALID included, gets offFill.
    val fill = when {
        isConnected      -> RvpnPalette.blue
        isTransitioning  -> RvpnPalette.amber
        else             -> RvpnPalette.offFill
    }

    // The Transparent case is never drawn, because the ring Box is skipped when the button is
    // neither connected nor transitioning.
    val ringColor = when {
        isConnected      -> RvpnPalette.blue.copy(alpha = 0.35f)
        isTransitioning  -> RvpnPalette.amberTint
        else             -> Color.Transparent
    }

    // Slate goes on the grey fill and white on blue or amber; this single colour tints both the
    // icon and the label.
    val contentColor = when {
        !isConnected && !isTransitioning             -> RvpnPalette.slate
        else                                        -> Color.White
    }

    // The else branch covers every status not named here.
    val label = when (status) {
        VpnManager.VpnState.CONNECTED     -> "Tap to Disconnect"
        VpnManager.VpnState.CONNECTING    -> "Connecting..."
        VpnManager.VpnState.DISCONNECTING -> "Disconnecting..."
        VpnManager.VpnState.INVALID       -> "Not Configured"
        else                              -> "Tap to Connect"
    }

    // Animate a pulsing outer ring while transitioning.
    val transition = rememberInfiniteTransition(label = "ring")
    // The transition runs in every state, but its values are read only while transitioning. Scale
    // eases from 1 to 1.15 over 1000 ms and back, so the 240dp ring peaks visually at 276dp
    // without changing the layout size.
    val ringScale by transition.animateFloat(
        initialValue = 1f, targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ringScale"
    )
    // This uses the same duration and easing as ringScale, so the ring fades as it grows, with
    // alpha 0.6 at 240dp and 0.2 at 276dp.
    val ringAlpha by transition.animateFloat(
        initialValue = 0.6f, targetValue = 0.2f,
        animationSpec = infiniteRepeatable(
            animation  = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ringAlpha"
    )

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The caller's modifier is applied here, before the fixed 240dp size, rather than on the
        // Column. Inside, the 220dp button shows its border only when idle and gets a ripple-free
        // clickable (indication = null) only while canClick holds.
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier.size(240.dp)
        ) {
            // Outer ring, pulsing only while transitioning
            if (isTransitioning || isConnected) {
                // This ring matches the container size, so at rest the 220dp button leaves a 10dp
                // band on each side. When connected the ring is static blue at 0.35 alpha; while
                // transitioning, copy(alpha = ringAlpha) overrides any alpha amberTint carries.
                Box(
                    modifier = Modifier
                        .size(240.dp)
                        .then(if (isTransitioning) Modifier.scale(ringScale) else Modifier)
                        .background(
                            if (isTransitioning) ringColor.copy(alpha = ringAlpha) else ringColor,
                            CircleShape
                        )
                )
            }

            // Main button
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(220.dp)
                    .background(fill, CircleShape)
                    .then(
                        if (!isConnected && !isTransitioning)
                            Modifier.border(2.dp, RvpnPalette.offBorder, CircleShape)
                        else Modifier
                    )
                    .then(
                        if (canClick) Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication        = null,
                            onClick           = onClick
                        ) else Modifier
                    )
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector        = Icons.Filled.PowerSettingsNew,
                        contentDescription = null,
                        modifier           = Modifier.size(56.dp),
                        tint               = contentColor
                    )
                    Spacer(Modifier.height(8.dp))
                    // The weight is Bold only when connected and SemiBold otherwise, laid over the
                    // theme's titleMedium style.
                    Text(
                        text      = label,
                        color     = contentColor,
                        style     = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = if (isConnected) FontWeight.Bold else FontWeight.SemiBold
                        )
                    )
                }
            }
        }
    }
}
