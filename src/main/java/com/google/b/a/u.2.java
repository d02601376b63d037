/*
 * Declares package-private class u implementing F.b_2 for zzan.zzd.zzb, with an empty body.
 */
package com.google.b.a;

final class u implements com.google.protobuf.F.b_2<zzan.zzd.zzb> {}
