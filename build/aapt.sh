#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and makes R for the app and each AAR with aapt, plus target/resources.ap_
# for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
GEN=${GEN:-$T/generated-sources/r}; AP=${AP:-$T/resources.ap_}
mkdir -p $T/classes $T/aarx $GEN
res=(-S src/main/res -S stubs/res)
pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aarx/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/aar-classes -x "META-INF/*" && unzip -qo "$d/classes.jar" -d $T/classes -x "META-INF/*"
    [ -d "$d/res" ] && grep -rlE '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $GEN -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets --auto-add-overlay ${extra:+--extra-packages $extra} \
  -I /usr/share/android-framework-res/framework-res.apk -F $AP
