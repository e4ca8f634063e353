#!/usr/bin/env bash
# Starts the app under Robolectric (the host) from its launcher to the home screen, then opens an
# optional route and performs optional steps, printing the screen after each; writes a PNG.
#   ./start.sh [ROUTE] [STEPS] [PNG]
#   ./start.sh xr/user/setting 'click:login_btn;wait:500' /tmp/screen.png
# Steps: click:ID (as a finger there: a view that takes no clicks passes it to its nearest clickable parent or list
# row, as with tap:), tap:TEXT, type:ID=TEXT (TEXT as written after =, spaces kept; {code}: the last code the API stand-in sent;
# type:=TEXT: the focused, else the first, text box of the dialog or screen), stars:ID=N (a RatingBar),
# scroll:ID (a list or scroll view swiped to its end; one that fits the screen moves nothing; scroll:ID=TEXT: a list swiped
# a screen at a time until it shows TEXT, failing if it never does), pull:ID (a pull-to-refresh layout, or the one around the
# list ID, pulled down by a finger and let go: it refreshes, or the step says it did not), back (the key: a focusable popup or
# the dialog shown first, else the screen's own key handling, then its usual back), wait:MILLIS; ID#N: the Nth view with that id, TEXT#N (tap:Poster#2) the Nth showing TEXT. A view with neither id name nor text, listed by
# its class alone, is named by that class as printed: click:ImageView#2 (the second such ImageView). After each it prints the screen and
# the toasts shown. Only views on the screen are printed and found, a bare ID too (not the pages a ViewPager keeps beside the one it
# shows); a check box, radio button or switch prints (checked) or (not checked).
#   push:JSON   a push message (the JSON the shop's server sends) arrives through the push SDK stand-in; its
#               notification is printed, and tap:TITLE taps it
#   again       starts the app again on the same device (keeping what it stored) and goes on there: the route, then
#               the steps after it (e.g. after a step that crashed the app)
# Popup windows shown over the screen or dialog (popup window:) and float windows the app adds (the developer tools'
# entry) are printed, clicked and tapped with the screen, e.g. a completed order's 更多 popup, then its Rate:
#   ./start.sh 'bb/trade/order_list?status=wait_for_comment' 'tap:更多;tap:Rate'
# A click: or tap: of a view beside a popup is a touch outside it, as on a device: an outside-touchable popup that is not
# focusable (the 更多 one) closes and the touch goes on to the view (tap:更多;click:top_bar closes it); a focusable popup
# takes the touch and closes, which is printed under that step. A popup that opens or closes is printed and drawn once that is over.
# START_AGAIN=true: after the sign-in, wait for the config poll, start the app again (signed in, IM stand-in
# running: the message channel connects) and open the route there.
# START_KEEP_ADS=true: home's alert ads that a signed-in start shows (the splash ad, then the popup ads) stay on the
# screen for the steps; without it each is printed and closed as a person does.
set -euo pipefail
cd "$(dirname "$0")"
route=${1:-}
steps=${2:-}
png=${3:-$PWD/target/screen.png}
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.route="$route" -Dstart.steps="$steps" -Dstart.png="$png" -Dstart.again="${START_AGAIN:-false}" -Dstart.keepAds="${START_KEEP_ADS:-false}" \
    -DtrimStackTrace=false -Dsurefire.useFile=false -DredirectTestOutputToFile=false
