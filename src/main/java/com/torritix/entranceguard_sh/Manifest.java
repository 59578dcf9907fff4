/*
 * Empty final holder class that declares no members and has no behaviour.
 */
package com.torritix.entranceguard_sh;

public final class Manifest {
}
