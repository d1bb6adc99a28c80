/*
 * Scene-graph node for a canvas. It holds ordered children, a local matrix rebuilt only when
 * needed from position, rotation, scale and a pivot offset, and a paint whose alpha and color
 * settings are pushed down the tree. drawTree re-sorts children by zOrder when they are marked,
 * applies the local matrix, then draws the negative-z children, its own onDraw and the remaining
 * children, in that order. attach and detach carry stage membership down the tree. They register
 * or remove listener subscriptions with Dispatcher and resume or pause the node's Scheduler work.
 * Actions and tasks go through the Scheduler singleton, keyed by node.
 */
package valritia.yk.display;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import valritia.yk.action.Action;
import valritia.yk.action.Dispatcher;
import valritia.yk.action.Listener;
import valritia.yk.action.Scheduler;
import valritia.yk.action.Subscription;
import valritia.yk.action.Task;
import valritia.yk.type.Size;
import valritia.yk.type.SizeF;
import valritia.yk.type.YKPointF;

/**
 * 所有显示节点的基类，负责管理子节点、监听和调度任务，以及变换矩阵和按zOrder分层绘制。
 */
public class Node {
	/**
	 * Set by addChild and moveToTop. drawTree re-sorts children only when this flag is set.
	 */
	private boolean zOrderDirty;
	
	private float rotation;
	private Paint paint;
	protected int color;
	
	private Node parent;
	private YKPointF position = new YKPointF();
	private YKPointF pivot = new YKPointF();
	private SizeF size = new SizeF();
	private SizeF offset = new SizeF();
	private Matrix matrix = new Matrix();
	/**
	 * Maps each Listener to its Subscription. Kept while detached so that attach can register the
	 * subscriptions again.
	 */
	private HashMap actions;
	private YKPointF scale = new YKPointF(1.0f, 1.0f);
	private boolean attached = false;
	/**
	 * Also used as the lock while sorting and drawing.
	 */
	protected Vector children = new Vector();
	/**
	 * When set, drawTree shifts onDraw by -offset so the pivot point sits at the local origin.
	 */
	private boolean clipOffset = true;
	
	protected int alpha = 0xff;
	
	private boolean visible = true;
	private boolean matrixDirty = true;
	private float zOrder = 0;
	private int id = -1;
	
	public Node() {
		// Size is still zero here, so the offset stays zero until setSize.
		this.setPivot(0.5f, 0.5f);
	}
	
	private void updateOffset() {
		// Example: size 100x40 with pivot 0.5 gives an offset of 50,20.
		offset.width = size.width * pivot.x;
		offset.height = size.height * pivot.y;
		matrixDirty = true;
	}
	
	private Matrix buildMatrix() {
		if (!this.matrixDirty) return this.matrix;
		this.matrixDirty = false;
		// The two offset translations cancel, leaving translate(position) after rotate after scale
		// about the local origin. drawTree's -offset shift then makes that origin the pivot point.
		this.matrix.reset();
		if (offset.width != 0 || offset.height != 0)
			this.matrix.postTranslate(offset.width, offset.height);
		if (this.rotation != 0)
			this.matrix.preRotate(this.rotation);
		if (this.scale.x != 1 || this.scale.y != 1)
			this.matrix.preScale(this.scale.x, this.scale.y);
		if (this.position.x != 0 || this.position.y != 0)
			this.matrix.postTranslate(this.position.x, this.position.y);
		if (offset.width != 0 || offset.height != 0)
			this.matrix.postTranslate(-offset.width, -offset.height);
		// Subclasses may adjust the matrix here; this hook runs only on rebuilds.
		this.onBuildMatrix();
		return this.matrix;
	}
	
	protected final Matrix getWorldMatrix() {
		// Copies the cached local matrix, then appends each ancestor's matrix, which gives
		// local-to-root coordinates.
		Matrix world = new Matrix(this.buildMatrix());
		for (Node node = this.parent; node != null; node = node.parent)
			world.postConcat(node.buildMatrix());
		return world;
	}
	
	/**
	 * Runs on every frame while attached, once register has been called.
	 */
	public void update() {
	}

	/**
	 * Called when the node has entered the stage, after its children.
	 */
	public void onEnter() {
	}

	/**
	 * Called when the node starts leaving the stage, before its children.
	 */
	public void onExit() {
	}

	public final boolean isAttached() {
		return attached;
	}

	/**
	 * Starts the action at once; it ticks while the node is on the stage.
	 */
	public final void runAction(Action action) {
		Scheduler.getInstance().addAction(this, action);
	}

	public final void runAction(Action action, int tag) {
		action.setTag(tag);
		runAction(action);
	}

	public final void stopActionByTag(int tag) {
		Scheduler.getInstance().removeActionByTag(this, tag);
	}

	public final void addChildOnTop(Node child) {
		addChild(child);
		child.moveToTop();
	}

	/**
	 * Pair of pause.
	 */
	public void resume() {
		if (this.children == null) return;
		for (int i = 0; i < this.children.size(); ++i) {
			((Node) this.children.get(i)).resume();
		}
	}

	public final boolean isVisible() {
		return visible;
	}
	
	/**
	 * The base version only passes the call down to children; subclasses add their own work.
	 */
	public void pause() {
		if (this.children == null) return;
		for (int i = 0; i < this.children.size(); ++i) {
			((Node) this.children.get(i)).pause();
		}
	}
	
	/**
	 * Unschedules work for this node and all its descendants. It does not detach them or remove
	 * them from the tree.
	 */
	public final void destroy() {
		Scheduler.getInstance().unscheduleAll(this);
		if (this.children == null) return;
		for (int i = 0; i < this.children.size(); ++i) {
			((Node) this.children.get(i)).destroy();
		}
	}
	
	public final Node addChild(Node child, float z) {
		return this.addChild(child, z, child.id);
	}
	
	/**
	 * When this node is on the stage, the child is attached before it joins children. The child's
	 * zOrder, parent and id are overwritten.
	 */
	public Node addChild(Node child, float z, int childId) {
		child.zOrder = z;
		child.parent = this;
		child.id = childId;
		if (this.attached) child.attach();
		
		this.children.add(child);
		this.zOrderDirty = true;
		return child;
	}
	
	public final YKPointF transformPoint(YKPointF point) {
		// Works in root coordinates. It subtracts this node's origin as mapped by the parent
		// chain, then applies only the signs of the parent's 2x2 part, so flips carry over but
		// scale and rotation amounts do not. Example: if the parent maps position to 100,40, point
		// 110,50 becomes 10,10, or -10,10 when the parent's scaleX is negative. The point is
		// changed in place.
		if (this.parent != null) {
			Matrix parentMatrix = this.parent.getWorldMatrix();
			float[] pos = new float[] { this.position.x, this.position.y };
			parentMatrix.mapPoints(pos);
			point.x -= pos[0];
			point.y -= pos[1];
			float[] values = new float[9];
			parentMatrix.getValues(values);
			if (values[0] != 0.0F) values[0] = values[0] < 0.0F ? -1 : 1;
			if (values[4] != 0.0F) values[4] = values[4] < 0.0F ? -1 : 1;
			if (values[1] != 0.0F) values[1] = values[1] < 0.0F ? -1 : 1;
			if (values[3] != 0.0F) values[3] = values[3] < 0.0F ? -1 : 1;
			values[2] = 0.0F;
			values[5] = 0.0F;
			parentMatrix.setValues(values);
			pos[0] = point.x;
			pos[1] = point.y;
			parentMatrix.mapPoints(pos);
			point.x = pos[0];
			point.y = pos[1];
		}
		return point;
	}
	
	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		this.matrixDirty = true;
	}
	
	public final void removeChildById(int childId, boolean destroy) {
		Node child = this.findChild(childId);
		if (child != null) this.removeChild(child, destroy);
	}
	
	public final void addListener(Listener listener) {
		if (this.actions == null) this.actions = new HashMap();
		// A repeat listener is ignored. Dispatcher only sees the subscription while the node is
		// attached.
		if (!this.actions.containsKey(listener)) {
			Subscription subscription = new Subscription(listener, (byte) 0);
			if (this.attached) Dispatcher.getInstance().add(subscription);
			this.actions.put(listener, subscription);
		}
	}
	
	public final void schedule(Task task) {
		// The !attached flag is passed along so that a task scheduled off the stage is marked as
		// such; attach later calls Scheduler.resume.
		Scheduler.getInstance().schedule(this, task, !this.attached);
	}
	
	public final void schedule(Task task, int interval) {
		task.setInterval(interval);
		Scheduler.getInstance().schedule(this, task, !this.attached);
	}
	
	public void removeChild(Node child, boolean destroy) {
		if (this.children != null) {
			if (child != null) {
				if (this.children.contains(child)) {
					if (this.children != null) {
						if (child != null) {
							// Detach runs before destroy and before the parent link is cleared.
							if (this.attached)
								child.detach();
							if (destroy)
								child.destroy();
							child.parent = null;
							this.children.remove(child);
						}
					}
				}
			}
		}
	}
	
	public final void setSize(Size size) {
		this.setSize(size.width, size.height);
	}
	
	public final Node addChild(Node child) {
		return this.addChild(child, child.zOrder, child.id);
	}
	
	public final void setRotation(float degrees) {
		// Normalizes the angle into [0,360) and negates it when exactly one scale axis is
		// negative. Example: -90 gives 270, or -270 with scale -1,1. The sign comes from the scale
		// at call time.
		this.rotation = (this.scale.x * this.scale.y < 0.0F ? -1 : 1) * ((degrees % 360.0F + 360.0F) % 360.0F);
		this.matrixDirty = true;
	}
	
	public final void removeListener(Listener listener) {
		if (listener != null && this.actions != null) {
			Subscription subscription = (Subscription) this.actions.get(listener);
			if (subscription != null) {
				this.actions.remove(listener);
				if (this.attached) Dispatcher.getInstance().remove(subscription);
			}
		}
	}
	
	public void attach() {
		// Children attach, and so receive onEnter, before this node registers its listeners and
		// runs its own onEnter.
		Iterator it = this.children.iterator();
		while (it.hasNext()) {
			Node child = (Node) it.next();
			child.attach();
		}
		if (this.actions != null) {
			it = this.actions.keySet().iterator();
			while (it.hasNext()) {
				Listener listener = (Listener) it.next();
				Dispatcher.getInstance().add((Subscription) this.actions.get(listener));
			}
		}
		Scheduler.getInstance().resume(this);
		this.attached = true;
		this.onEnter();
	}
	
	public void setAlpha(int alpha) {
		// Overrides the alpha of every descendant as well.
		this.alpha = alpha;
		
		Paint paint = this.getPaint();
		paint.setAlpha(alpha);
		
		Iterator ite = children.iterator();
		while(ite.hasNext()) {
			Node n = (Node)ite.next();
			n.setAlpha(alpha);
		}
	}
	
	public final void setScaleX(float scaleX) {
		this.setScale(scaleX, this.scale.y);
	}
	
	public final void translate(float dx, float dy) {
		position.x += dx;
		position.y += dy;
		matrixDirty = true;
	}
	
	protected void onDraw(Canvas canvas) {}
	
	public final void setClipOffset(boolean clip) {
		clipOffset = clip;
		this.matrixDirty = true;
	}
	
	protected void onBuildMatrix() {}
	
	public void setColor(int cl) {
		color = cl;
		
		Paint paint = this.getPaint();
		paint.setColor(cl);
		
		Iterator ite = children.iterator();
		while(ite.hasNext()) {
			Node n = (Node)ite.next();
			n.setColor(cl);
		}
	}
	
	public final Node findChild(int childId) {
		if (children != null) {
			for (int index = 0; index < children.size(); index++) {
				Node next = (Node) children.get(index);
				if (next.id == childId) {
					return next;
				}
			}
		}
		return null;
	}
	
	public final void setScaleY(float scaleY) {
		this.setScale(this.scale.x, scaleY);
	}
	
	public final void setPivot(float x, float y) {
		this.pivot.x = x;
		this.pivot.y = y;
		this.updateOffset();
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void detach() {
		// onExit runs before any cleanup and before the children detach, the reverse of attach.
		this.onExit();
		if (this.actions != null) {
			Iterator it = this.actions.keySet().iterator();
			while (it.hasNext()) {
				Listener listener = (Listener) it.next();
				Dispatcher.getInstance().remove((Subscription) this.actions.get(listener));
			}
		}
		Scheduler.getInstance().pause(this);
		this.attached = false;
		if (this.children == null) return;
		for (int i = 0; i < this.children.size(); ++i) {
			((Node) this.children.get(i)).detach();
		}
	}
	
	public final void setScale(float scaleX, float scaleY) {
		scale.x = scaleX;
		scale.y = scaleY;
		// updateOffset is what marks the matrix dirty here.
		updateOffset();
	}
	
	public final void register(int priority) {
		Scheduler.getInstance().register(priority, this);
	}
	
	public void drawTree(Canvas canvas) {
		if (!this.visible) return;
		
		// Stable insertion sort by zOrder, so children with equal z keep their insertion order.
		if (zOrderDirty) {
			zOrderDirty = false;
			synchronized (children) {
				int j;
				for (int i = 1; i < children.size(); ++i) {
					Node current = (Node) children.get(i);
					Node previous = (Node) children.get(i-1);
					if (current.zOrder < previous.zOrder) {
						j = i - 1;
						do {
							children.set(j + 1, (Node) children.get(j));
						} while (--j >= 0 && current.zOrder < ((Node) children.get(j)).zOrder);
						this.children.set(j + 1, current);
					}
				}
			}
		}
		canvas.save();
		// Children inherit this matrix without the -offset shift, so their positions are relative
		// to the pivot point.
		canvas.concat(this.buildMatrix());
		
		Vector lock = this.children;
		synchronized (lock) {
			Iterator it = this.children.iterator();
			while (it.hasNext()) {
				Node child = (Node) it.next();
				// Example: children with z -1, 0 and 5 draw as the -1 child, then this node, then
				// the 0 and 5 children.
				if (child.zOrder < 0.0F) child.drawTree(canvas);
			}
			canvas.save();
			if (this.clipOffset && (this.offset.width != 0 || this.offset.height != 0))
				canvas.translate(-this.offset.width, -this.offset.height);
			
			this.onDraw(canvas);
			canvas.restore();
			it = this.children.iterator();
			while (it.hasNext()) {
				Node child = (Node) it.next();
				if (child.zOrder >= 0.0F) child.drawTree(canvas);
			}
		}
		canvas.restore();
	}
	
	public final void setSize(float width, float height) {
		this.size.width = width;
		this.size.height = height;
		this.updateOffset();
	}
	
	public final Paint getPaint() {
		if (this.paint == null) {
			// Created on first use with the node's current alpha.
			this.paint = new Paint(Paint.DITHER_FLAG);
			this.paint.setAlpha(this.alpha);
			this.paint.setColor(-65536);
		}
		return this.paint;
	}
	
	// 获取中心点偏移
	public final SizeF getOffset() {
		return offset;
	}
	
	public final void resetScale() {
		this.setScale(1.0f, 1.0f);
	}
	
	public final float getRotation() {
		return this.rotation;
	}
	
	public final float getX() {
		return this.position.x;
	}
	
	/**
	 * 获取y轴坐标
	 */
	public final float getY() {
		return this.position.y;
	}
	
	public final float getSizeWidth() {
		return this.size.width;
	}
	
	public final float getSizeHeight() {
		return this.size.height;
	}
	
	public final Vector getChildren() {
		return this.children;
	}
	
	public final Node getParent() {
		return this.parent;
	}
	
	/**
	 * 获取Z轴坐标
	 */
	public final float getZOrder() {
		return this.zOrder;
	}
	
	public final void moveToTop() {
		// The node then draws after siblings below 102 only; ties keep their order in children.
		if (zOrder != 102) {
			this.zOrder = 102;
			if (this.parent != null) parent.zOrderDirty = true;
		}
	}
	
	public final float getScaleX() {
		return scale.x;
	}
	
	public final float getScaleY() {
		return scale.y;
	}
}
