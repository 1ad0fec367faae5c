/*
 * Three states a service can be in; this enum attaches no behaviour or data to them.
 */
package com.ixvivia.northsalt.model.entity;

public enum ServiceState {
    RUNING,
    STOP,
    PASE
}
