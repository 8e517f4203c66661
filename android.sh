#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run at generate-sources (pom.xml):
# unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test}, compile the resources
# with Debian's aapt into target/resources.ap_, write each library's R class with aapt's ids, and
# write Robolectric's test_config.properties. Usage: android.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=$PWD/target
un=$t/aar/unpacked

# Classes of one AAR (classes.jar and libs/*.jar) into $2, each kotlin_module under the AAR's name.
classes() {
  local d=$1 out=$2 name jar i=0
  name=$(basename "$d")
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2> /dev/null
    unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$un/km" 2>/dev/null || true
    for km in "$un"/km/META-INF/*.kotlin_module; do
      [ -f "$km" ] && mkdir -p "$out/META-INF" && mv "$km" "$out/META-INF/$name-$i.kotlin_module"
      i=$((i + 1))
    done
  done
}

if [ ! -f "$un/.done" ] || [ pom.xml -nt "$un/.done" ]; then
  rm -rf "$un" && mkdir -p "$un/main" "$un/test" "$t/classes" "$t/test-classes"
  for aar in "$t"/aar/main/*.aar; do
    d=$un/main/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    classes "$d" "$t/classes"
  done
  for aar in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$aar")" ] && continue
    d=$un/test/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    classes "$d" "$t/test-classes"
  done
  # The AARs' res are written for aapt2; rewrite what aapt v1 does not read.
  find "$un"/main/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$un"/main/*/res -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$un"/main/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  touch "$un/.done"
fi

# Resources: the app's first, then the stand-ins', then each library's (the -S order is precedence).
rm -rf "$t/aapt" && mkdir -p "$t/aapt/stubs" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"
libres=()
for r in "$un"/main/*/res; do [ -n "$(ls -A "$r")" ] && libres+=(-S "$r"); done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res -S stubs/res "${libres[@]}" \
  -J "$t/aapt" --output-text-symbols "$t/aapt" -F "$t/resources.ap_"

# The names the ads stand-in declares, as a library's R.txt.
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.ads.control"/>' > "$t/aapt/stubs/AndroidManifest.xml"
aapt package -f -M "$t/aapt/stubs/AndroidManifest.xml" -I "$framework" -S stubs/res \
  -J "$t/aapt/stubs" --output-text-symbols "$t/aapt/stubs"

# Each library's R class: the names its R.txt lists (libraries sharing a package together), aapt's ids.
rm -rf "$t/generated-sources/r" "$t/aapt/names" && mkdir -p "$t/generated-sources/r" "$t/aapt/names"
cp "$t/aapt/stubs/R.txt" "$t/aapt/names/com.ads.control"
for d in "$un"/main/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" = com.ralriren.tienbac.tvremote ] || cat "$d/R.txt" >> "$t/aapt/names/$pkg"
done
for names in "$t"/aapt/names/*; do
  pkg=$(basename "$names")
  out=$t/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; ids[k] = substr($0, 4); next }
    { k = $2 " " $3; if (!(k in ids) || seen[k]++) next
      body[$2] = body[$2] "    public static " $1 " " $3 " = " ids[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
      for (ty in body) print "  public static final class " ty " {\n" body[ty] "  }"
      print "}" }' "$t/aapt/R.txt" "$names" > "$out"
done

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ralriren.tienbac.tvremote
EOF
