package com.elredex.mobilemoney.consumer.model;

/**
 * Model for the get referral code request
 */

public class GetReferralCodeRequest {
}
