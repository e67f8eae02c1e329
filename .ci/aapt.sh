#!/bin/sh
# Run by mvn in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/<scope>/.
# Puts AAR classes on the classpath, compiles resources with aapt (R.java for the app and for every
# library package) and points Robolectric at the result.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk
[ -x /usr/bin/aapt ] && [ -f $FW ] && [ -x /usr/bin/unzip ] ||
  { export DEBIAN_FRONTEND=noninteractive; apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null; }
S= P=
for a in $T/aar/*/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  case $a in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  P="$P:$pkg"
  # pre-AndroidX support libs (needed by facebook 5.x) clash with AndroidX's resources: use AndroidX's.
  case $pkg in android.support.*|android.arch.*) ;; *) [ -d $d/res ] && S="$S -S $d/res" ;; esac
done
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -J $T/generated-sources/r --extra-packages ${P#:} -F $T/app.ap_ > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }
# src/main/java holds these two packages' integer ids as R$integer classes: drop aapt's copies.
for r in androidx/appcompat androidx/constraintlayout/widget; do
  perl -0pi -e 's/    public static final class integer \{.*?\n    \}\n//s' $T/generated-sources/r/$r/R.java
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lorvorio.comicvid\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
