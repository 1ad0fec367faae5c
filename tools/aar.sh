#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): Maven puts no AAR on a class path, so this unpacks each
# resolved AAR (copied to target/aar/{main,test} by maven-dependency-plugin), puts its classes.jar and libs/*.jar
# into target/classes (test-only AARs into target/test-classes), and links src/main/res with every AAR's res/
# through Debian's aapt into R.java (final ids) and the resources apk target/northsalt.ap_ that Robolectric reads.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar/x && mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/classes
    [ -e "$t/aar/main/$name.aar" ] || out=$t/test-classes
    dir=$t/aar/x/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$out" = $t/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/northsalt.ap_
# aapt refuses the assets' non-ASCII names: jar adds them to the resources apk instead
jar uf $t/northsalt.ap_ -C src/main assets
