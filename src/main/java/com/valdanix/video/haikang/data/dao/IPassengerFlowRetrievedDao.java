/*
 * Repository for PassengerFlowRetrieved records with Long keys; it adds nothing to
 * BaseRepository's operations.
 */
package com.valdanix.video.haikang.data.dao;

import com.valdanix.common.dao.BaseRepository;
import com.valdanix.video.haikang.data.model.PassengerFlowRetrieved;

public interface IPassengerFlowRetrievedDao extends BaseRepository<PassengerFlowRetrieved, Long>{

}
