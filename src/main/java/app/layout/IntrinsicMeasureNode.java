/*
 * Computes a layout node's intrinsic sizes, measurement and alignment-line positions in one of two
 * modes, fixed by which constructor built it. Kind 0 wraps an InnerNodeWrapper and asks the
 * measure policy held by its layout node directly. Kind 1 wraps a LookaheadWrapper and routes
 * every query through that wrapper's intrinsicMeasurer, together with the measure node of the
 * wrapper it wraps. measure always runs performMeasure first, then stores the produced result on
 * this node and returns the node itself as the Placeable. calculateAlignmentLine writes each
 * position it computes into the inherited alignmentValues map before returning it.
 */
package app.layout;

import java.util.Map;

import androidx.compose.ui.node.LayoutNode;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.Placeable;
import kotlin.jvm.internal.Intrinsics;

public final class IntrinsicMeasureNode extends MeasureNode {
   /**
    * 0 when built from an InnerNodeWrapper, 1 when built from a LookaheadWrapper; every method
    * treats any value other than 0 as the lookahead case.
    */
   public final int kind;
   /**
    * The same object passed to super, kept with its declared type so the lookahead branches can
    * cast it back to LookaheadWrapper.
    */
   public final LayoutNodeWrapper owner;

   public IntrinsicMeasureNode(InnerNodeWrapper coordinator) {
      super(coordinator);
      this.kind = 0;
      this.owner = coordinator;
   }

   @Override
   public int minIntrinsicWidth(int height) {
      switch (this.kind) {
         case 0: {
            // Kind 0 passes the height straight to the measure policy found through the layout
            // node's holder, with arguments taken from the holder's own layout node.
            MeasurePolicyHolder policyHolder = this.wrapper.layoutNode.Q;
            MeasurePolicy measurePolicy = policyHolder.getMeasurePolicy();
            LayoutNode layoutNode = policyHolder.layoutNode;
            return measurePolicy.a(layoutNode.W.c, layoutNode.l(), height);
         }
         default: {
            // This cast holds only for kind 1. Both null checks throw when the lookahead wrapper
            // wraps nothing, or when the wrapped wrapper has no measure node.
            LookaheadWrapper lookaheadWrapper = (LookaheadWrapper)this.owner;
            IntrinsicMeasurer intrinsicMeasurer = lookaheadWrapper.intrinsicMeasurer;
            LayoutNodeWrapper layoutNodeWrapper = lookaheadWrapper.wrapped;
            Intrinsics.checkNotNull(layoutNodeWrapper);
            MeasureNode measureNode = layoutNodeWrapper.getMeasureNode();
            Intrinsics.checkNotNull(measureNode);
            return intrinsicMeasurer.minWidth(this, measureNode, height);
         }
      }
   }

   @Override
   public int maxIntrinsicWidth(int height) {
      switch (this.kind) {
         case 0: {
            MeasurePolicyHolder policyHolder = this.wrapper.layoutNode.Q;
            MeasurePolicy measurePolicy = policyHolder.getMeasurePolicy();
            LayoutNode layoutNode = policyHolder.layoutNode;
            return measurePolicy.c(layoutNode.W.c, layoutNode.l(), height);
         }
         default: {
            LookaheadWrapper lookaheadWrapper = (LookaheadWrapper)this.owner;
            IntrinsicMeasurer intrinsicMeasurer = lookaheadWrapper.intrinsicMeasurer;
            LayoutNodeWrapper layoutNodeWrapper = lookaheadWrapper.wrapped;
            Intrinsics.checkNotNull(layoutNodeWrapper);
            MeasureNode measureNode = layoutNodeWrapper.getMeasureNode();
            Intrinsics.checkNotNull(measureNode);
            return intrinsicMeasurer.maxWidth(this, measureNode, height);
         }
      }
   }

   @Override
   public int minIntrinsicHeight(int width) {
      switch (this.kind) {
         case 0: {
            MeasurePolicyHolder policyHolder = this.wrapper.layoutNode.Q;
            MeasurePolicy measurePolicy = policyHolder.getMeasurePolicy();
            LayoutNode layoutNode = policyHolder.layoutNode;
            return measurePolicy.b(layoutNode.W.c, layoutNode.l(), width);
         }
         default: {
            LookaheadWrapper lookaheadWrapper = (LookaheadWrapper)this.owner;
            IntrinsicMeasurer intrinsicMeasurer = lookaheadWrapper.intrinsicMeasurer;
            LayoutNodeWrapper layoutNodeWrapper = lookaheadWrapper.wrapped;
            Intrinsics.checkNotNull(layoutNodeWrapper);
            MeasureNode measureNode = layoutNodeWrapper.getMeasureNode();
            Intrinsics.checkNotNull(measureNode);
            return intrinsicMeasurer.minHeight(this, measureNode, width);
         }
      }
   }

   @Override
   public Placeable measure(long constraints) {
      switch (this.kind) {
         case 0: {
            // performMeasure runs before any child is touched or the policy is called.
            this.performMeasure(constraints);
            LayoutNodeWrapper layoutNodeWrapper = this.wrapper;
            // Each child of the wrapped layout node has its usageByParent set to 3. A child whose
            // state object is null stops measuring with an exception from checkNotNull.
            MutableVector nodeVector = layoutNodeWrapper.layoutNode.w();
            int index = 0;
            int size = nodeVector.size;
            if (size > 0) {
               Object[] array = nodeVector.content;

               do {
                  LayoutState layoutState = ((LayoutNode)array[index]).X.o;
                  Intrinsics.checkNotNull(layoutState);
                  layoutState.usageByParent = 3;
               } while (++index < size);
            }

            LayoutNode layoutNode = layoutNodeWrapper.layoutNode;
            // The policy measures with this node as the receiver, and its result is stored on this
            // node, so the returned Placeable is this node.
            MeasureNode.setMeasureResult(this, layoutNode.P.e(this, layoutNode.l(), constraints));
            return this;
         }
         default: {
            LookaheadWrapper lookaheadWrapper = (LookaheadWrapper)this.owner;
            // The lookahead branch also runs performMeasure first. The intrinsicMeasurer then
            // measures with the wrapped wrapper's measure node, and its result becomes this node's
            // result.
            this.performMeasure(constraints);
            lookaheadWrapper.getClass();
            IntrinsicMeasurer intrinsicMeasurer = lookaheadWrapper.intrinsicMeasurer;
            LayoutNodeWrapper layoutNodeWrapper = lookaheadWrapper.wrapped;
            Intrinsics.checkNotNull(layoutNodeWrapper);
            MeasureNode measureNode = layoutNodeWrapper.getMeasureNode();
            Intrinsics.checkNotNull(measureNode);
            MeasureNode.setMeasureResult(this, intrinsicMeasurer.measure(this, measureNode, constraints));
            return this;
         }
      }
   }

   @Override
   public int maxIntrinsicHeight(int width) {
      switch (this.kind) {
         case 0: {
            MeasurePolicyHolder policyHolder = this.wrapper.layoutNode.Q;
            MeasurePolicy measurePolicy = policyHolder.getMeasurePolicy();
            LayoutNode layoutNode = policyHolder.layoutNode;
            return measurePolicy.d(layoutNode.W.c, layoutNode.l(), width);
         }
         default: {
            LookaheadWrapper lookaheadWrapper = (LookaheadWrapper)this.owner;
            IntrinsicMeasurer intrinsicMeasurer = lookaheadWrapper.intrinsicMeasurer;
            LayoutNodeWrapper layoutNodeWrapper = lookaheadWrapper.wrapped;
            Intrinsics.checkNotNull(layoutNodeWrapper);
            MeasureNode measureNode = layoutNodeWrapper.getMeasureNode();
            Intrinsics.checkNotNull(measureNode);
            return intrinsicMeasurer.maxHeight(this, measureNode, width);
         }
      }
   }

   @Override
   public int calculateAlignmentLine(AlignmentLine alignmentLine) {
      // Both branches write their result into this map, including Integer.MIN_VALUE when the line
      // is absent.
      Map alignmentValues = this.alignmentValues;
      switch (this.kind) {
         case 0: {
            Intrinsics.checkNotNullParameter(alignmentLine, "alignmentLine");
            LayoutState layoutState = this.wrapper.layoutNode.X.o;
            Intrinsics.checkNotNull(layoutState);
            boolean inProgress = layoutState.inProgress;
            AlignmentState alignmentState = layoutState.alignments;
            // Usage is recorded only while no layout is in progress: in content state 2 the line
            // counts as used in measure, and a dirty alignment state also marks layout and
            // alignments pending. In any other state it counts as used in layout.
            if (!inProgress) {
               ContentState contentState = layoutState.contentState;
               if (contentState.state == 2) {
                  alignmentState.usedInMeasure = true;
                  if (alignmentState.dirty) {
                     contentState.layoutPending = true;
                     contentState.alignmentsPending = true;
                  }
               } else {
                  alignmentState.usedInLayout = true;
               }
            }

            // placingForAlignment is set only for the span of measurePending and then cleared, so
            // the active lookahead pass sees it during that call alone.
            LookaheadPass lookaheadPass = layoutState.getLookaheadPass().activePass;
            if (lookaheadPass != null) {
               lookaheadPass.placingForAlignment = true;
            }

            layoutState.measurePending();
            LookaheadPass lookaheadPass1 = layoutState.getLookaheadPass().activePass;
            if (lookaheadPass1 != null) {
               lookaheadPass1.placingForAlignment = false;
            }

            // A line missing from the computed alignments gives Integer.MIN_VALUE.
            Integer integer = (Integer)alignmentState.alignmentLines.get(alignmentLine);
            int position;
            if (integer != null) {
               position = integer.intValue();
            } else {
               position = Integer.MIN_VALUE;
            }

            alignmentValues.put(alignmentLine, position);
            return position;
         }
         default: {
            Intrinsics.checkNotNullParameter(alignmentLine, "alignmentLine");
            // Lookahead nodes hand the calculation to AlignmentDelegate and only cache what it
            // returns.
            int position = AlignmentDelegate.calculate(this, alignmentLine);
            alignmentValues.put(alignmentLine, position);
            return position;
         }
      }
   }

   public IntrinsicMeasureNode(LookaheadWrapper lookaheadWrapper) {
      super(lookaheadWrapper);
      this.kind = 1;
      this.owner = lookaheadWrapper;
   }
}
