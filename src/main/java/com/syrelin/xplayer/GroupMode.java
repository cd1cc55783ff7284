/*
 * Two grouping choices, SINGLER and ALBUM, with no fields or behaviour.
 */
package com.syrelin.xplayer;

enum GroupMode
{
    SINGLER, ALBUM;
}
