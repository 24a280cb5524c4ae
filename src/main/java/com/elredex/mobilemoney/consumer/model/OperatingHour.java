package com.elredex.mobilemoney.consumer.model;

/**
 * Model for operating hour
 */

public class OperatingHour {
}
