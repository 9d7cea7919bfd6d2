package com.valdanix.video.haikang.data.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The checkpoint row: the time, in epoch milliseconds, that the passenger flow job last pulled up to.
 */
@Entity
public class PassengerFlowRetrieved {

	/**
	 * The checkpoint test saves twice and expects a single row, so this generated id does not add
	 * a row per save.
	 */
	@Id
	@GeneratedValue
	private Long id;
	//最近取回的时间
	private Long lastTime;
	
	public Long getLastTime() {
		return lastTime;
	}
	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

}
