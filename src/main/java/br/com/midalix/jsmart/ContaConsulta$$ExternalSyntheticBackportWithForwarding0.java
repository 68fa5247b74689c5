/*
 * Declares an empty public final class with no declared members.
 */
package br.com.midalix.jsmart;

public final class ContaConsulta$$ExternalSyntheticBackportWithForwarding0 {
}
