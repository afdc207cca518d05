package app.ads

import adconfig.InterstitialConfig
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import callbacks.TextWatcherHolder
import interstitial.InterstitialInfo
import interstitial.LoadState
import layout.GuideWidget
import layout.ReferenceWidget
import layout.Widget
import layout.WidgetContainer
import logging.AdLogHolder
import measuring.WidgetMeasurer
import util.AppComponents
import util.TagUtils
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Loads and shows interstitial ads, and resolves widget sizes through a graph of layout runs.
 * The fields are shared between both uses.
 */
class InterstitialManager {

    @JvmField
    var enabled = false

    @JvmField
    var ads: ArrayList<Any?>? = null

    @JvmField
    var flag = false

    @JvmField
    var holder: Any? = null

    @JvmField
    var root: Any? = null

    @JvmField
    var chainList: Serializable? = null

    @JvmField
    var activity: Any? = null

    @JvmField
    var handler: Any? = null

    companion object {

        /**
         * Schedules another load of [info], waiting longer after the first attempt
         * and giving up after three attempts.
         */
        @JvmStatic
        fun scheduleRetry(manager: InterstitialManager, info: InterstitialInfo) {
            // Without an activity no retry is scheduled.
            val activity = manager.activity as Activity?
            if (activity != null) {
                val callback = TextWatcherHolder(false, manager, info)
                val attempts = info.loadAttempts
                val delay: Long
                // Attempts 0 or 1 wait 3 s, attempt 2 waits 10 s, and from attempt 3 on no retry
                // is scheduled.
                if (attempts <= 1) {
                    delay = 3000L
                } else {
                    if (attempts >= 3) {
                        val logger = AdLogHolder.instance
                        if (logger.isLoggable(2)) {
                            logger.log(
                                2, TagUtils.tagFor(manager),
                                "Stopped retrying interstitial \"${info.name}\" at loadAttempts=$attempts."
                            )
                        }
                        return
                    }
                    delay = 10000L
                }
                val time = SystemClock.uptimeMillis() + delay
                (manager.handler as Handler).postAtTime(
                    Runnable { manager.loadInterstitial(activity, info, callback) },
                    info,
                    time
                )
            }
        }
    }

    /**
     * Groups the runs reachable from [widget] into [parent], or into a new group added to [chains].
     */
    fun collectChain(
        widget: LayoutNode,
        orientation: Int,
        chains: ArrayList<Any?>,
        parent: LayoutGroup?
    ) {
        var chain = parent
        val run = widget.run
        // A run joins a group only once. This stops the recursion on cyclic dependencies, and a
        // run reached again from another anchor keeps its first group.
        if (run.group == null) {
            val container = holder as WidgetContainer
            // the container's own runs are never grouped
            if (run !== container.horizontalRun && run !== container.verticalRun) {
                // Only a top-level call passes null. The new group is then handed down, so every
                // run reachable from this one lands in the same group.
                if (chain == null) {
                    chain = LayoutGroup()
                    chain.firstRun = null
                    chain.runs = ArrayList()
                    chain.firstRun = run
                    chains.add(chain)
                }
                run.group = chain
                chain.runs.add(run)

                // check for all connections.
                val start = run.start
                for (dependency in start.dependencies as ArrayList<LayoutDependency>) {
                    if (dependency is LayoutNode) {
                        collectChain(dependency, orientation, chains, chain)
                    }
                }
                val end = run.end
                for (dependency in end.dependencies as ArrayList<LayoutDependency>) {
                    if (dependency is LayoutNode) {
                        collectChain(dependency, orientation, chains, chain)
                    }
                }
                // Baseline links are followed only for vertical runs when the orientation is 1.
                if (orientation == 1 && run is VerticalRun) {
                    for (dependency in run.baseline.dependencies as ArrayList<LayoutDependency>) {
                        if (dependency is LayoutNode) {
                            collectChain(dependency, orientation, chains, chain)
                        }
                    }
                }

                for (target in start.targets as ArrayList<LayoutNode>) {
                    collectChain(target, orientation, chains, chain)
                }
                for (target in end.targets as ArrayList<LayoutNode>) {
                    collectChain(target, orientation, chains, chain)
                }
                if (orientation == 1 && run is VerticalRun) {
                    for (target in run.baseline.targets as ArrayList<LayoutNode>) {
                        collectChain(target, orientation, chains, chain)
                    }
                }
            }
        }
    }

    /**
     * Sets the match-constraint modes of the children of [layout] and measures the ones
     * whose size can already be found.
     */
    fun applyMatchConstraints(layout: WidgetContainer) {
        for (widget in layout.children as ArrayList<Widget>) {
            val behaviors = widget.dimensionBehaviors
            var horizontalBehavior = behaviors[0]
            var verticalBehavior = behaviors[1]
            // Widgets with visibility 8 are marked measured without being measured or given modes.
            if (widget.visibility == 8) {
                widget.measured = true
                continue
            }
            val percentWidth = widget.percentWidth
            if (percentWidth < 1.0f && horizontalBehavior == 3) {
                widget.defaultWidthMode = 2
            }
            val percentHeight = widget.percentHeight
            if (percentHeight < 1.0f && verticalBehavior == 3) {
                widget.defaultHeightMode = 2
            }
            if (widget.dimensionRatio > 0.0f) {
                if (horizontalBehavior == 3 && (verticalBehavior == 2 || verticalBehavior == 1)) {
                    widget.defaultWidthMode = 3
                } else if (verticalBehavior == 3 && (horizontalBehavior == 2 || horizontalBehavior == 1)) {
                    widget.defaultHeightMode = 3
                } else if (horizontalBehavior == 3 && verticalBehavior == 3) {
                    if (widget.defaultWidthMode == 0) {
                        widget.defaultWidthMode = 3
                    }
                    if (widget.defaultHeightMode == 0) {
                        widget.defaultHeightMode = 3
                    }
                }
            }
            val right = widget.right
            val left = widget.left
            // Mode 1 needs both horizontal anchors connected; otherwise the width is treated as
            // behaviour 2.
            if (horizontalBehavior == 3 && widget.defaultWidthMode == 1 && (left.target == null || right.target == null)) {
                horizontalBehavior = 2
            }
            val bottom = widget.bottom
            val top = widget.top
            if (verticalBehavior == 3 && widget.defaultHeightMode == 1 && (top.target == null || bottom.target == null)) {
                verticalBehavior = 2
            }
            val horizontalRun = widget.horizontalRun
            horizontalRun.behavior = horizontalBehavior
            val widthMode = widget.defaultWidthMode
            horizontalRun.matchMode = widthMode
            val verticalRun = widget.verticalRun
            verticalRun.behavior = verticalBehavior
            val heightMode = widget.defaultHeightMode
            verticalRun.matchMode = heightMode
            if ((horizontalBehavior != 4 && horizontalBehavior != 1 && horizontalBehavior != 2) ||
                (verticalBehavior != 4 && verticalBehavior != 1 && verticalBehavior != 2)
            ) {
                val layoutBehaviors = layout.dimensionBehaviors
                val anchors = widget.anchors
                if (horizontalBehavior == 3 && (verticalBehavior == 2 || verticalBehavior == 1)) {
                    if (widthMode == 3) {
                        if (verticalBehavior == 2) {
                            setWidgetBounds(2, 0, 2, 0, widget)
                        }
                        val height = widget.getHeight()
                        // Width is rounded from height times the ratio. Example: height 101, ratio
                        // 1.5 gives 151.5 + 0.5, which is 152.
                        setWidgetBounds(1, (height * widget.dimensionRatio + 0.5f).toInt(), 1, height, widget)
                        widget.horizontalRun.dimension.resolve(widget.getWidth())
                        widget.verticalRun.dimension.resolve(widget.getHeight())
                        widget.measured = true
                        continue
                    }
                    if (widthMode == 1) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, widget)
                        // Only the wrap size is recorded. The widget stays unmeasured, so
                        // resolveDimensions sees it again.
                        widget.horizontalRun.dimension.wrapValue = widget.getWidth()
                        continue
                    }
                    if (widthMode == 2) {
                        val parentBehavior = layoutBehaviors[0]
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            // Example: percent 0.5 of a parent width of 301 gives 150.5 + 0.5,
                            // which is 151.
                            setWidgetBounds(
                                1,
                                (percentWidth * layout.getWidth() + 0.5f).toInt(),
                                verticalBehavior,
                                widget.getHeight(),
                                widget
                            )
                            widget.horizontalRun.dimension.resolve(widget.getWidth())
                            widget.verticalRun.dimension.resolve(widget.getHeight())
                            widget.measured = true
                            continue
                        }
                    } else if (anchors[0].target == null || anchors[1].target == null) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, widget)
                        widget.horizontalRun.dimension.resolve(widget.getWidth())
                        widget.verticalRun.dimension.resolve(widget.getHeight())
                        widget.measured = true
                        continue
                    }
                }
                if (verticalBehavior == 3 && (horizontalBehavior == 2 || horizontalBehavior == 1)) {
                    if (heightMode == 3) {
                        if (horizontalBehavior == 2) {
                            setWidgetBounds(2, 0, 2, 0, widget)
                        }
                        val width = widget.getWidth()
                        var ratio = widget.dimensionRatio
                        if (widget.dimensionRatioSide == -1) {
                            // With side -1 the ratio is inverted. Example: width 200, ratio 2
                            // gives height 100.
                            ratio = 1.0f / ratio
                        }
                        setWidgetBounds(1, width, 1, (width * ratio + 0.5f).toInt(), widget)
                        widget.horizontalRun.dimension.resolve(widget.getWidth())
                        widget.verticalRun.dimension.resolve(widget.getHeight())
                        widget.measured = true
                        continue
                    }
                    if (heightMode == 1) {
                        setWidgetBounds(horizontalBehavior, 0, 2, 0, widget)
                        widget.verticalRun.dimension.wrapValue = widget.getHeight()
                        continue
                    }
                    if (heightMode == 2) {
                        val parentBehavior = layoutBehaviors[1]
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            setWidgetBounds(
                                horizontalBehavior,
                                widget.getWidth(),
                                1,
                                (percentHeight * layout.getHeight() + 0.5f).toInt(),
                                widget
                            )
                            widget.horizontalRun.dimension.resolve(widget.getWidth())
                            widget.verticalRun.dimension.resolve(widget.getHeight())
                            widget.measured = true
                            continue
                        }
                    } else if (anchors[2].target == null || anchors[3].target == null) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, widget)
                        widget.horizontalRun.dimension.resolve(widget.getWidth())
                        widget.verticalRun.dimension.resolve(widget.getHeight())
                        widget.measured = true
                        continue
                    }
                }
                if (horizontalBehavior == 3 && verticalBehavior == 3) {
                    if (widthMode != 1 && heightMode != 1) {
                        // Both percentages resolve here only when both parent behaviours are 1;
                        // otherwise the widget is left for the graph.
                        if (heightMode == 2 && widthMode == 2 && layoutBehaviors[0] == 1 && layoutBehaviors[1] == 1) {
                            setWidgetBounds(
                                1,
                                (percentWidth * layout.getWidth() + 0.5f).toInt(),
                                1,
                                (percentHeight * layout.getHeight() + 0.5f).toInt(),
                                widget
                            )
                            widget.horizontalRun.dimension.resolve(widget.getWidth())
                            widget.verticalRun.dimension.resolve(widget.getHeight())
                            widget.measured = true
                        }
                        continue
                    }
                    setWidgetBounds(2, 0, 2, 0, widget)
                    widget.horizontalRun.dimension.wrapValue = widget.getWidth()
                    widget.verticalRun.dimension.wrapValue = widget.getHeight()
                }
                continue
            }
            // both behaviours are fixed, wrapped or taken from the parent's size
            var width = widget.getWidth()
            if (horizontalBehavior == 4) {
                // Example: parent width 400 with margins 16 and 16 gives 368, which is then
                // measured as behaviour 1.
                width = layout.getWidth() - left.margin - right.margin
                horizontalBehavior = 1
            }
            var height = widget.getHeight()
            if (verticalBehavior == 4) {
                height = layout.getHeight() - top.margin - bottom.margin
                verticalBehavior = 1
            }
            setWidgetBounds(horizontalBehavior, width, verticalBehavior, height, widget)
            widget.horizontalRun.dimension.resolve(widget.getWidth())
            widget.verticalRun.dimension.resolve(widget.getHeight())
            widget.measured = true
        }
    }

    /**
     * Recreates the runs of the root container and regroups them into chains.
     */
    fun rebuildGraph() {
        val runs = ads!!
        runs.clear()

        val layout = root as WidgetContainer
        layout.horizontalRun.clear()
        layout.verticalRun.clear()
        runs.add(layout.horizontalRun)
        runs.add(layout.verticalRun)
        var chainRuns: HashSet<Any?>? = null
        for (widget in layout.children as ArrayList<Widget>) {
            if (widget is GuideWidget) {
                val run: LayoutRun = GuidelineRun(widget)
                // A guideline gets only its GuidelineRun. Its own horizontal and vertical runs are
                // cleared and not added.
                widget.horizontalRun.clear()
                widget.verticalRun.clear()
                run.orientation = widget.orientation
                runs.add(run)
                continue
            }
            if (widget.isInHorizontalChain()) {
                if (widget.horizontalChainRun == null) {
                    widget.horizontalChainRun = ChainedRun(widget, 0)
                }
                if (chainRuns == null) {
                    chainRuns = HashSet()
                }
                chainRuns.add(widget.horizontalChainRun)
            } else {
                runs.add(widget.horizontalRun)
            }
            if (widget.isInVerticalChain()) {
                if (widget.verticalChainRun == null) {
                    widget.verticalChainRun = ChainedRun(widget, 1)
                }
                if (chainRuns == null) {
                    chainRuns = HashSet()
                }
                chainRuns.add(widget.verticalChainRun)
            } else {
                runs.add(widget.verticalRun)
            }
            if (widget is ReferenceWidget) {
                runs.add(HelperRun(widget))
            }
        }
        if (chainRuns != null) {
            // A HashSet holds each chain run once even if several widgets share it. Its order is
            // not fixed, so chain runs come last in no set order.
            runs.addAll(chainRuns)
        }

        for (run in runs) {
            (run as LayoutRun).clear()
        }
        for (run in runs) {
            val operator = run as LayoutRun
            // The root container's own runs are kept but get no constraints.
            if (operator.widget === layout) {
                continue
            }
            operator.applyConstraints()
        }

        val groups = chainList as ArrayList<Any?>
        groups.clear()
        val container = holder as WidgetContainer
        collectFromAnchor(container.horizontalRun, 0, groups)
        collectFromAnchor(container.verticalRun, 1, groups)

        // Leaves enabled false, so loadInterstitial and showAd return at once until it is set
        // again.
        enabled = false
    }

    /**
     * Returns the largest size that the chains of the given orientation need inside [widget].
     */
    fun computeOffset(widget: WidgetContainer, orientation: Int): Int {
        val list = chainList as ArrayList<*>
        val len = list.size
        var offset = 0L
        for (i in 0 until len) {
            val top = (list[i] as LayoutGroup).firstRun
            val size: Long
            // Groups led by a run of the other orientation add nothing.
            if (if (top is ChainedRun) top.orientation != orientation
                else if (orientation == 0) top !is HorizontalRun
                else top !is VerticalRun
            ) {
                size = 0L
            } else {
                val run = top!!
                val begin = (if (orientation == 0) widget.horizontalRun else widget.verticalRun).start
                val bottom = (if (orientation == 0) widget.horizontalRun else widget.verticalRun).end
                val containsBegin = run.start.targets.contains(begin)
                val runEnd = run.end
                val containsEnd = runEnd.targets.contains(bottom)
                val width = run.wrapDimension()
                val runStart = run.start

                if (containsBegin && containsEnd) {
                    val startPosition = LayoutGroup.traverseStart(runStart, 0L)
                    val endPosition = LayoutGroup.traverseEnd(runEnd, 0L)
                    var leftStretch = startPosition - width
                    val endMargin = runEnd.margin
                    // The end margin is added only when the start stretch is at least its
                    // negation.
                    if (leftStretch >= -endMargin) {
                        leftStretch += endMargin.toLong()
                    }
                    val startMargin = runStart.margin.toLong()
                    var rightStretch = -endPosition - width - startMargin
                    if (rightStretch >= startMargin) {
                        rightStretch -= startMargin
                    }
                    val target = run.widget
                    val biasPercent = if (orientation == 0) {
                        target.horizontalBias
                    } else if (orientation == 1) {
                        target.verticalBias
                    } else {
                        -1.0f
                    }

                    // A bias of zero or below gives a total of 0, so there is no division by zero
                    // in rightStretch / biasPercent.
                    val total: Float = if (biasPercent > 0.0f) {
                        (leftStretch / (1.0f - biasPercent) + rightStretch / biasPercent).toLong().toFloat()
                    } else {
                        0f
                    }
                    val left = (total * biasPercent + 0.5f).toLong()
                    // Takes the left share rounded, then adds the width and the right share, which
                    // is (1 - bias) * total rounded. Example: total 200, bias 0.25, width 40 gives
                    // 50 + 40 + 150 = 240.
                    val position = left + width + scaleAndOffset(1.0f, biasPercent, total, 0.5f).toLong()
                    size = runStart.margin + position - runEnd.margin
                } else if (containsBegin) {
                    // With only the start connected, the size is the larger of the traversed start
                    // and margin plus width.
                    size = maxOf(LayoutGroup.traverseStart(runStart, runStart.margin.toLong()), runStart.margin + width)
                } else if (containsEnd) {
                    size = maxOf(-LayoutGroup.traverseEnd(runEnd, runEnd.margin.toLong()), -runEnd.margin + width)
                } else {
                    val startMargin = runStart.margin.toLong()
                    size = run.wrapDimension() + startMargin - runEnd.margin
                }
            }

            // The result is the largest need over all groups, starting from 0, narrowed from Long
            // to Int.
            offset = maxOf(offset, size)
        }
        return offset.toInt()
    }

    /**
     * Tries to load all interstitial requests; with [force] pending retries are dropped first.
     */
    fun loadInterstitials(force: Boolean) {
        if (force) {
            (handler as Handler).removeCallbacksAndMessages(null)
        }
        for (item in ads!!) {
            tryLoadInterstitial(force, item as InterstitialInfo)
        }
    }

    /**
     * Tries to load an interstitial ad, skipping it depending on its state unless [force] is set.
     */
    fun tryLoadInterstitial(force: Boolean, info: InterstitialInfo) {
        // Without an activity nothing happens, not even the attempt reset.
        val activity = this.activity as Activity? ?: return

        val now = System.currentTimeMillis()

        if (!force) {
            // Branches on the enum's ordinal, so reordering LoadState changes which states are
            // skipped, reset or throttled.
            when (info.state.ordinal) {
                0 -> info.resetLoadAttempts()
                1 -> return
                2 -> {
                    // An info in this state with a null lastTimestamp throws here.
                    val timeSinceError = now - info.lastTimestamp!!
                    // Within one hour of lastTimestamp the info is left alone.
                    if (timeSinceError < 3600000L) { // one hour
                        return
                    }
                }
                3 -> if (info.loadAttempts >= 3) {
                    // after three attempts, wait at least 5 minutes since the last request
                    val millisDiff = now - info.loadTimestamp
                    // toMinutes truncates, so 4 min 59 s counts as 4 and is still throttled.
                    if (TimeUnit.MILLISECONDS.toMinutes(millisDiff) < 5L) {
                        val logger = AdLogHolder.instance
                        if (logger.isLoggable(2)) {
                            logger.log(
                                2, TagUtils.tagFor(this),
                                concatThreeStrings("Throttled interstitial request (", info.name, ") from LOAD_ERROR")
                            )
                        }
                        return
                    }
                    info.resetLoadAttempts()
                }
            }
        } else {
            info.resetLoadAttempts()
        }

        val handler = this.handler as Handler
        // Drops any retry already scheduled for this info, so the load below is not repeated by an
        // older retry.
        handler.removeCallbacksAndMessages(info)
        loadInterstitial(activity, info, TextWatcherHolder(false, this, info))
    }

    /**
     * Follows the start, end and (vertically) baseline dependencies of [anchor] and collects their chains.
     */
    fun collectFromAnchor(anchor: LayoutRun, dimension: Int, chains: ArrayList<Any?>) {
        for (dependency in anchor.start.dependencies as ArrayList<LayoutDependency>) {
            if (dependency is LayoutNode) {
                collectChain(dependency, dimension, chains, null)
            } else if (dependency is LayoutRun) {
                collectChain(dependency.start, dimension, chains, null)
            }
        }
        for (dependency in anchor.end.dependencies as ArrayList<LayoutDependency>) {
            if (dependency is LayoutNode) {
                collectChain(dependency, dimension, chains, null)
            } else if (dependency is LayoutRun) {
                collectChain(dependency.end, dimension, chains, null)
            }
        }

        if (dimension == 1) {
            for (dependency in (anchor as VerticalRun).baseline.dependencies as ArrayList<LayoutDependency>) {
                if (dependency is LayoutNode) {
                    collectChain(dependency, dimension, chains, null)
                }
            }
        }
    }

    /**
     * Returns the loaded interstitial with the highest priority, the first one on ties.
     */
    fun findBestLoadedAd(): InterstitialInfo? {
        val loaded = ArrayList<Any?>()
        for (item in ads!!) {
            val info = item as InterstitialInfo
            // Only entries that have a loader and are LOADED qualify; with none the result is
            // null.
            if (info.adView != null && info.state == LoadState.LOADED) {
                loaded.add(item)
            }
        }
        return loaded.maxByOrNull { (it as InterstitialInfo).priority } as InterstitialInfo?
    }

    fun loadInterstitial(
        activity: Activity,
        info: InterstitialInfo,
        onLoadCallback: TextWatcherHolder
    ) {
        if (!enabled) {
            return
        }

        val adView = info.name
        // earlier entries in the priority list get higher priorities; unknown names are not loaded
        val priority = ((holder as InterstitialConfig).priorities as ArrayList<Any?>).indexOf(adView).takeIf { it != -1 }
            ?.let { priority ->
                100 - priority
            } ?: return

        val logger = AdLogHolder.instance
        if (logger.isLoggable(2)) {
            logger.log(2, TagUtils.tagFor(this), "Loading interstitial for \"$adView\" (priority=$priority)")
        }

        try {
            // The fields below change only when createLoader and load return normally. On an
            // exception the state and loadAttempts stay as they were, and only onLoadFailed runs.
            val loader = (holder as InterstitialConfig).createLoader(adView)
            loader.load(activity, onLoadCallback)
            info.state = LoadState.LOADING
            info.loadAttempts++
            info.priority = priority
            info.adView = loader
            info.loadTimestamp = System.currentTimeMillis()
            info.lastTimestamp = null
        } catch (e: Exception) {
            val errorLogger = AdLogHolder.instance
            if (errorLogger.isLoggable(5)) {
                errorLogger.log(
                    5, TagUtils.tagFor(this),
                    concatFourStrings("Error when loading interstitial for \"", adView, "\": ", AppComponents.describe(e))
                )
            }
            onLoadCallback.onLoadFailed()
        }
    }

    /**
     * Measures [widget] with the given behaviours and sizes and copies the result onto it.
     */
    fun setWidgetBounds(
        horizontalBehavior: Int,
        width: Int,
        verticalBehavior: Int,
        height: Int,
        widget: Widget
    ) {
        // One request object is reused and overwritten by every call, so the measured values are
        // copied out straight after measure.
        val measure = handler as MeasureRequest
        measure.horizontalBehavior = horizontalBehavior
        measure.verticalBehavior = verticalBehavior

        measure.horizontalDimension = width
        measure.verticalDimension = height

        (activity as WidgetMeasurer).measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)

        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
    }

    /**
     * Measures the children of the holder container whose sizes are already resolved in the graph.
     */
    fun resolveDimensions() {
        for (widget in (holder as WidgetContainer).children as ArrayList<Widget>) {
            if (widget.measured) {
                continue
            }
            val behaviors = widget.dimensionBehaviors
            val horizontalBehavior = behaviors[0]
            val verticalBehavior = behaviors[1]
            val matchConstraintDefaultWidth = widget.defaultWidthMode
            val matchConstraintDefaultHeight = widget.defaultHeightMode

            // Behaviour 3 with mode 1 is measured like behaviour 2, but only its wrap value is
            // kept.
            val horizontalWrap = horizontalBehavior == 2 || (horizontalBehavior == 3 && matchConstraintDefaultWidth == 1)
            val verticalWrap = verticalBehavior == 2 || (verticalBehavior == 3 && matchConstraintDefaultHeight == 1)
            val horizontalDimension = widget.horizontalRun.dimension
            val horizontalResolved = horizontalDimension.resolved
            val verticalDimension = widget.verticalRun.dimension
            val verticalResolved = verticalDimension.resolved

            if (horizontalResolved && verticalResolved) {
                setWidgetBounds(1, horizontalDimension.value, 1, verticalDimension.value, widget)
                widget.measured = true
            } else if (horizontalResolved && verticalWrap) {
                setWidgetBounds(1, horizontalDimension.value, 2, verticalDimension.value, widget)
                // Behaviour 3 only records the wrap height and stays unmeasured; other behaviours
                // resolve and finish the widget.
                if (verticalBehavior == 3) {
                    widget.verticalRun.dimension.wrapValue = widget.getHeight()
                } else {
                    widget.verticalRun.dimension.resolve(widget.getHeight())
                    widget.measured = true
                }
            } else if (verticalResolved && horizontalWrap) {
                setWidgetBounds(2, horizontalDimension.value, 1, verticalDimension.value, widget)
                if (horizontalBehavior == 3) {
                    widget.horizontalRun.dimension.wrapValue = widget.getWidth()
                } else {
                    widget.horizontalRun.dimension.resolve(widget.getWidth())
                    widget.measured = true
                }
            }
            // The baseline is resolved only after the widget is fully measured.
            if (widget.measured) {
                widget.verticalRun.baselineDimension?.resolve(widget.baselineDistance)
            }
        }
    }

    /**
     * Shows the loaded interstitial of [ad], or loads it again when there is none.
     */
    fun showAd(ad: InterstitialInfo) {
        if (!enabled) {
            return
        }

        val activity = this.activity as Activity? ?: return

        // The ad must have been through loadInterstitial; a null adView throws here.
        val loader = ad.adView!!
        val interstitialAd = loader.interstitialAd

        if (interstitialAd == null) {
            tryLoadInterstitial(true, ad)
        } else {
            interstitialAd.show(activity)
            val logger = AdLogHolder.instance
            if (logger.isLoggable(2)) {
                logger.log(2, TagUtils.tagFor(this), "Showing interstitial! (name=${ad.name}, priority=${ad.priority})")
            }

            // Posting runs the reload of the other ads after show returns, on the main thread.
            Handler(Looper.getMainLooper()).post {
                loadInterstitials(false)
            }
        }
    }
}
