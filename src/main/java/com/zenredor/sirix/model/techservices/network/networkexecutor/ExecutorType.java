/*
 * Names the five network executors, one for each kind of request traffic.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

enum ExecutorType {
    SINGLE_REQUEST, SOCIAL_REQUEST, CRM_REQUEST, TRADING_REQUEST, REMOTE_BRAND_DOWNLOAD
}
