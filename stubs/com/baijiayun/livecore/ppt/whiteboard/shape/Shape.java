/* Stand-in for the live SDK's whiteboard shape. */
package com.baijiayun.livecore.ppt.whiteboard.shape;

public abstract class Shape<T> {
}
