/*
 * Carries a circle's sort index, which starts at -1.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

public class CircleOrderModel extends MessageBase {

	public int index=-1;//群排序
	
	
}
