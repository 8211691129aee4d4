#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks each AAR on the class path (its classes.jar into
# target/classes), links the app's resources with every AAR's through aapt2 (R.java for the app and for
# each AAR's package, assets merged), and points Robolectric at the result (test_config.properties).
# Run by Maven in generate-sources after target/deps-classpath.txt is written; runs alone from the root too.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/res-zips $T/assets $T/generated-sources/r
mkdir -p $T/aars $T/res-zips $T/assets $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
classpath=()
packages=()
links=()
for f in $(tr ':' '\n' < $T/deps-classpath.txt); do
  case "$f" in
    *.aar)
      name=$(basename "$f" .aar)
      dir=$T/aars/$name
      unzip -q -o "$f" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes && classpath+=("$(pwd)/$dir/classes.jar")
      [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $T/res-zips/$name.zip
        links+=(-R $T/res-zips/$name.zip)
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
      fi ;;
    *) classpath+=("$f") ;;
  esac
done
classpath+=("$(find ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2 -name '*.jar' | head -1)")
(IFS=:; echo "${classpath[*]}") > $T/compile-classpath.txt
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml "${links[@]}" -R $T/res-zips/app.zip --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -A $T/assets -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=cc.call.international.phone.wifi.calling
PROPS
