/*
 * Draws one row of an indexed lazy list from items[index]. It opens a fixed-width layout node by
 * hand through the composer, fills it with a body chosen by the model's subtype and ends with a
 * divider. A broadcast row shows a large or a small form, depending on whether selectedIndex holds
 * this row's index, and a smart row renders SmartItem with the publication id flow from callbacks.
 * Every group and node opened here must be closed in reverse order before returning, so any new
 * branch needs its own start and end pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package ptv.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.advertising.error.ErrorBuilder
import ptv.ui.ListItemUiModel.BroadcastUiModel
import ptv.ui.ListItemUiModel.ChannelUiModel
import ptv.ui.ListItemUiModel.SmartUiModel
import device.DeviceInfo
import device.DeviceInfo.ContainerStyle

class IndexedProgramItemsContent(
    val items: List<ListItemUiModel>,
    val selectedIndex: MutableIntState,
    val callbacks: SlotSelectorViewModel,
    val selectedBroadcast: ContainerStyle,
    val changedFlags: Int,
    val style: DeviceInfo,
    val colors: ErrorBuilder,
    val itemList: List<ListItemUiModel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        // With no incoming change bits, both parameter checks below always run and record whether
        // the composer saw itemScope and index change.
        val changed = 0
        var dirty = changed
        if (dirty and 14 == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if (dirty and 112 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (dirty and 731 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
            )
        }
        // An index outside items throws here, before any group is opened.
        val listItemUiModel: ListItemUiModel = items[index]
        // Column(Modifier.width(552.dp)) written out as explicit composer calls
        val modifier: Modifier = Modifier.width(552.dp)
        composer.startReplaceableGroup(-483455358)
        val verticalArrangement: Arrangement.Vertical = Arrangement.Top
        // builds the column measure policy and opens the layout group
        val measurePolicy: MeasurePolicy = androidx.compose.material.a_2.a(
            Alignment.Companion,
            verticalArrangement,
            composer,
            0,
            -1323940314
        )
        val currentCompositeKeyHash: Int = composer.compoundKeyHash
        val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val companion = ComposeUiNode.Companion
        val constructor: () -> ComposeUiNode = companion.Constructor
        // a composable lambda of several arities: invoked as such (a cast to Function3 fails Kotlin's arity check)
        val materializer = materializerOf(modifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A node is created only during first insertion; on recomposition the existing node is
        // reused, so its state and children stay in place.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val nodeComposer: Composer = composer
        // sets measure policy and composition locals, returns the key hash setter
        val setCompositeKeyHash = androidx.compose.animation.e_2.b(
            companion,
            nodeComposer,
            measurePolicy,
            nodeComposer,
            currentCompositionLocalMap
        )
        // The key-hash call below runs only when the node is new or the remembered hash no longer
        // matches, which spares that work on ordinary recompositions.
        if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
            androidx.compose.animation.b_2.c(
                currentCompositeKeyHash,
                nodeComposer,
                currentCompositeKeyHash,
                setCompositeKeyHash
            )
        }
        // applies the materialized modifier and opens the content group
        SkippableUpdater<ComposeUiNode>(composer).materializer()
        composer.startReplaceableGroup(2058660585)
        // Each branch opens a group with its own key, even when the group is empty, so switching
        // an item's subtype replaces the whole group. Channel rows show nothing here besides the
        // divider.
        if (listItemUiModel is ChannelUiModel) {
            composer.startReplaceableGroup(1671740161)
            composer.endReplaceableGroup()
        } else if (listItemUiModel is BroadcastUiModel) {
            composer.startReplaceableGroup(1671739533)
            // Reading intValue during composition subscribes this row to the selection state, so a
            // change of selected index recomposes it and swaps the large and small forms.
            if (selectedIndex.intValue == index) {
                composer.startReplaceableGroup(1671739604)
                BroadcastItemLarge(
                    listItemUiModel,
                    callbacks,
                    selectedBroadcast
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1671739727)
                // The small form receives the enabled state and an ItemSelectHandler wrapping
                // callbacks, while the large form takes callbacks directly.
                ptv.ui.broadcastItemSmall(
                    listItemUiModel,
                    selectedBroadcast,
                    callbacks.isEnabled(),
                    Modifier,
                    ItemSelectHandler(callbacks)
                )
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        } else if (listItemUiModel is SmartUiModel) {
            composer.startReplaceableGroup(1671740278)
            SmartItem(
                listItemUiModel,
                style,
                colors,
                callbacks.getPublicationIdFlow()
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(1671740560)
            composer.endReplaceableGroup()
        }
        // Marks the divider as last when index is the final position of itemList; with five
        // entries, only index 4 qualifies. The divider is drawn for every subtype, inside the
        // column.
        customDivider(
            callbacks.isEnabled(),
            index == itemList.size - 1
        )
        // Closes, in order, the content group, the node, the layout group opened by the
        // measure-policy call and the group started before that call.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
