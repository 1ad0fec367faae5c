package com.ixvivia.northsalt.utils.permissions;

/**
 * Three outcomes; NOT_FOUND is distinct from both GRANTED and DENIED.
 */
enum Permissions {
    GRANTED, // permission granted
    DENIED, // permission denied
    NOT_FOUND
}
